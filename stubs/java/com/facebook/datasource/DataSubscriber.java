// Stand-in for Fresco (com.facebook.datasource): told when a DataSource has a result or has failed.
package com.facebook.datasource;

public interface DataSubscriber<T> {
    void onNewResult(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);
}
