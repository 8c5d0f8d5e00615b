// Stand-in for LitePal 1.x's query builder (org.litepal.crud.ClusterQuery): where/order, then find.
package org.litepal.crud;

import java.util.List;

/**
 * Lacks the library's select, limit and offset.
 */
public class ClusterQuery {

    private String[] conditions;
    private String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
