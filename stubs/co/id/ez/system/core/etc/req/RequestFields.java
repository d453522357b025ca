// Stand-in for the platform's unpublished core library.
package co.id.ez.system.core.etc.req;

public interface RequestFields {

    String getName();
}
