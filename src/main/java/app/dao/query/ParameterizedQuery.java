/*
 * Extends the query with two reserved parameter slots, for limit and offset, where -1 means the
 * slot is absent. Typed setters turn booleans into 1 or 0 and dates into epoch milliseconds before
 * the usual string storage.
 */
package app.dao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

public abstract class ParameterizedQuery<T> extends AbstractQuery<T> {
    /**
     * Index into parameters for the limit value, or -1 when the SQL has none.
     */
    public final int limitIndex;
    public final int offsetIndex;

    public ParameterizedQuery(AbstractDao<T, ?> abstractDao, String str, String[] strArr, int i, int i2) {
        super(abstractDao, str, strArr);
        this.limitIndex = i;
        this.offsetIndex = i2;
    }

    @Override
    public AbstractQuery<T> setParameter(int i, Object obj) {
        return setUserParameter(i, obj);
    }

    public ParameterizedQuery<T> setParameter(int i, Boolean bool) {
        // true is stored as "1", false as "0", and null stays null.
        return setUserParameter(i, bool != null ? Integer.valueOf(bool.booleanValue() ? 1 : 0) : null);
    }

    public ParameterizedQuery<T> setParameter(int i, Date date) {
        return setUserParameter(i, date != null ? Long.valueOf(date.getTime()) : null);
    }

    /**
     * Writes the decimal text of the limit into its slot; without a limit slot it throws
     * IllegalStateException.
     */
    public void setLimit(int i) {
        checkThread();
        int i2 = this.limitIndex;
        if (i2 != -1) {
            this.parameters[i2] = Integer.toString(i);
            return;
        }
        throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 100));
    }

    public void setOffset(int i) {
        checkThread();
        int i2 = this.offsetIndex;
        if (i2 != -1) {
            this.parameters[i2] = Integer.toString(i);
            return;
        }
        throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 99));
    }

    // The limit and offset slots cannot be set as ordinary parameters.
    public ParameterizedQuery<T> setUserParameter(int i, Object obj) {
        // With limitIndex 2 and offsetIndex 3, index 0 is stored normally while index 2 or 3
        // throws. A negative index always passes to the base setter.
        if (i < 0 || !(i == this.limitIndex || i == this.offsetIndex)) {
            return (ParameterizedQuery<T>) super.setParameter(i, obj);
        }
        throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[0], 128) + i);
    }
}
