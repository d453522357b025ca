// Stand-in for the platform's unpublished core library.
package co.id.ez.system.core.etc.req;

import java.util.ArrayList;
import java.util.List;

public interface RequiredFields {

    String getName();

    default List<RequestFields> getFields() {
        return new ArrayList<>();
    }
}
