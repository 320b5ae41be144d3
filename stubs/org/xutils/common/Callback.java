// Replaces xUtils 3 for this project: the callback types of x.http() and x.image(). Callbacks run on the main
// thread: onSuccess or onError (isOnCallback true when onSuccess itself threw), then always onFinished.
package org.xutils.common;

public interface Callback {

    interface Cancelable {
        void cancel();
    }

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** Its onCache is never called: this replacement keeps no cache. */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    class CancelledException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
