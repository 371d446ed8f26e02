/*
 * Base of every query that holds its DAO, SQL text, string parameter array and creating thread.
 * Parameter writes go through checkThread, which ties each query instance to the thread that built
 * it.
 */
package app.dao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> daoAccess;
    public final String sql;
    public final String[] parameters;
    /**
     * Captured in the constructor and compared by identity in checkThread.
     */
    public final Thread ownerThread;

    public AbstractQuery(AbstractDao<T, ?> dao, String str, String[] strArr) {
        this.dao = dao;
        this.daoAccess = new InternalQueryDaoAccess<>(dao);
        this.sql = str;
        this.parameters = strArr;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Null elements stay null instead of becoming "null"; for example {5, null, "a"} becomes {"5",
     * null, "a"}.
     */
    public static String[] toStringArray(Object[] objArr) {
        int length = objArr.length;
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            Object obj = objArr[i];
            if (obj != null) {
                strArr[i] = obj.toString();
            } else {
                strArr[i] = null;
            }
        }
        return strArr;
    }

    /**
     * The index must lie within the parameters array; the value is stored as its toString form,
     * and the query is returned for chaining.
     */
    public AbstractQuery<T> setParameter(int i, Object obj) {
        checkThread();
        if (obj != null) {
            this.parameters[i] = obj.toString();
        } else {
            this.parameters[i] = null;
        }
        return this;
    }

    // A query may only be used by the thread that created it.
    public void checkThread() {
        if (Thread.currentThread() != this.ownerThread) {
            throw new DaoException(HexDecryptUtils.decrypt(new byte[0], 208));
        }
    }
}
