/*
 * Serves transaction data as JSON POST endpoints under one base path. No method does any work
 * itself. Each one builds a new handler around the injected request URI info, passes it the
 * headers and the raw request body, and returns the handler's Response unchanged.
 */
package co.id.ez.central.transaction.data.plugin;

import co.id.ez.central.transaction.data.handler.DailyTransactionRecapHandler;
import co.id.ez.central.transaction.data.handler.MonthlyTransactionRecapHandler;
import co.id.ez.central.transaction.data.handler.ReprintTransactionHandler;
import co.id.ez.central.transaction.data.handler.TransactionHistoryTodayHandler;
import co.id.ez.central.transaction.data.handler.TransactionReportHandler;
import co.id.ez.central.transaction.data.handler.TransactionSummaryHandler;

import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.UriInfo;

@Path("/api/v2/transaction")
public class TransactionDataPlugin {
    /**
     * The container fills this in before a resource method runs. Every endpoint hands it to its
     * handler's constructor, so it must be set before any call.
     */
    @Context
    public UriInfo uriInfo;

    @POST
    @Path("/report")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTransactionReport(@Context HttpHeaders pHeaders, String pBodyMessage){
        // Each request gets a new handler, so no handler state carries over between calls. The
        // body arrives as a plain String, so any JSON parsing or validation is left to the
        // handler.
        return new TransactionReportHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }

    @POST
    @Path("/recap/daily")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTransactionDailyRecap(@Context HttpHeaders pHeaders, String pBodyMessage){
        return new DailyTransactionRecapHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }

    @POST
    @Path("/recap/monthly")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTransactionMonthlyRecap(@Context HttpHeaders pHeaders, String pBodyMessage){
        return new MonthlyTransactionRecapHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }

    @POST
    @Path("/summary")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTransactionSummary(@Context HttpHeaders pHeaders, String pBodyMessage){
        return new TransactionSummaryHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }

    @POST
    @Path("/summary/today")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTransactionSummaryToday(@Context HttpHeaders pHeaders, String pBodyMessage){
        // The /summary/today path goes to the today-history handler, not to the summary handler
        // that /summary uses.
        return new TransactionHistoryTodayHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }

    @POST
    @Path("/reprint")
    @Produces(MediaType.APPLICATION_JSON)
    public Response reprintTransaction(@Context HttpHeaders pHeaders, String pBodyMessage){
        // Reprint works the same way as the other endpoints, with headers and body forwarded as
        // they came.
        return new ReprintTransactionHandler(uriInfo).handleRequest(pHeaders, pBodyMessage);
    }
}
