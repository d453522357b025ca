// Stand-in for the platform server that loads plug-ins: serves TransactionDataPlugin with Jersey's
// JDK HTTP server on localhost, on the port of the setting server.port (default 8080).
package co.id.ez.system.server;

import co.id.ez.central.transaction.data.plugin.TransactionDataPlugin;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

public class PluginServer {

    public static void main(String[] pArgs) throws InterruptedException {
        HttpServer tServer = start(Integer.getInteger("server.port", 8080));
        System.out.println("Serving on http://localhost:" + tServer.getAddress().getPort() + "/api/v2/transaction");
        Thread.currentThread().join();
    }

    public static HttpServer start(int pPort) {
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + pPort + "/"),
            new ResourceConfig(TransactionDataPlugin.class));
    }
}
