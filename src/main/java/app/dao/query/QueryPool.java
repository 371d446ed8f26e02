/*
 * Hands out one query per thread for the same SQL, caching them in a map from thread id to weak
 * reference, so unused queries can be collected. Every cached query that is reused is first reset
 * to initialValues. Access to the cache is serialized by locking on it.
 */
package app.dao.query;

import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

public abstract class QueryPool<T, Q extends AbstractQuery<T>> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    /**
     * Copied into the front of a reused query's parameters, so it must not be longer than that
     * array.
     */
    public final String[] initialValues;
    public final SparseArray<WeakReference<Q>> cache;

    public QueryPool(AbstractDao<T, ?> dao, String str, String[] strArr) {
        this.dao = dao;
        this.sql = str;
        this.initialValues = strArr;
        this.cache = new SparseArray<>();
    }

    /**
     * The owning thread gets the same query back with its parameters reset; any other thread gets
     * its own query from forCurrentThread.
     */
    public Q prepare(Q q) {
        if (Thread.currentThread() == q.ownerThread) {
            String[] strArr = this.initialValues;
            System.arraycopy(strArr, 0, q.parameters, 0, strArr.length);
            return q;
        }
        return forCurrentThread();
    }

    /**
     * Runs inside the cache lock on the requesting thread, so the new query's ownerThread matches
     * the thread it is cached under.
     */
    public abstract Q createQuery();

    // Queries are cached per thread, keyed by the native thread id or, failing that, the Java thread id.
    public Q forCurrentThread() {
        // A native id of 0 falls back to the Java id, which must fit in an int to be used as a
        // key.
        int myTid = android.os.Process.myTid();
        if (myTid == 0) {
            long id = Thread.currentThread().getId();
            if (id < 0 || id > 2147483647L) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[0], 7) + id);
            }
            myTid = (int) id;
        }
        synchronized (this.cache) {
            Q q = null;
            WeakReference<Q> weakReference = this.cache.get(myTid);
            if (weakReference != null) {
                q = weakReference.get();
            }
            // Missing or collected entries trigger pruning of other dead entries before a fresh
            // query is cached.
            if (q == null) {
                clearStaleEntries();
                q = createQuery();
                this.cache.put(myTid, new WeakReference<>(q));
            } else {
                String[] strArr = this.initialValues;
                System.arraycopy(strArr, 0, q.parameters, 0, strArr.length);
            }
            return q;
        }
    }

    /**
     * Walks from the end so removing an entry does not shift indices still to be visited; the lock
     * is reentrant when called from forCurrentThread.
     */
    public void clearStaleEntries() {
        synchronized (this.cache) {
            SparseArray<WeakReference<Q>> sparseArray = this.cache;
            for (int size = sparseArray.size() - 1; size >= 0; size--) {
                if (sparseArray.valueAt(size).get() == null) {
                    sparseArray.remove(sparseArray.keyAt(size));
                }
            }
        }
    }
}
