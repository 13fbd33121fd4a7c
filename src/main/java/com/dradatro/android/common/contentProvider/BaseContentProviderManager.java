package com.dradatro.android.common.contentProvider;

import android.database.Cursor;

/**
 * Runs database work as operations. Subclasses bracket several writes with begin, commit and
 * rollback, which their provider turns into one transaction.
 */
public abstract class BaseContentProviderManager {

    /** A piece of database work of this manager and the result it leaves. */
    public abstract class ContentProviderManagerOperation<T> {
        private T result;

        public abstract void execute();

        protected final void setResult(T result) {
            this.result = result;
        }

        public final T getResult() {
            return result;
        }
    }

    protected void execute(ContentProviderManagerOperation<?> operation) {
        operation.execute();
    }

    public void begin() {
    }

    public void commit() {
    }

    public void rollback() {
    }

    protected final void closeCursor(Cursor cursor) {
        CursorHelper.closeCursor(cursor);
    }
}
