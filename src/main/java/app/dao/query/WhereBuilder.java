/*
 * Collects WHERE conditions for one DAO and renders them into SQL text plus a list of bound
 * values. Property conditions are checked against the DAO's own properties before they are stored
 * or rendered. join builds a compound condition without storing it, and appendAll writes every
 * stored condition with a separator. Values are collected in the same order their placeholders
 * appear in the text.
 */
package app.dao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereBuilder<T> {
    /**
     * Kept in insertion order, which is the order appendAll writes them.
     */
    public final List<WhereCondition> conditions;
    public final AbstractDao<T, ?> dao;
    /**
     * Used by appendOne; appendAll takes its prefix as an argument instead.
     */
    public final String tablePrefix;

    public WhereBuilder(AbstractDao<T, ?> abstractDao, String str) {
        this.dao = abstractDao;
        this.tablePrefix = str;
        this.conditions = new ArrayList<>();
    }

    /**
     * Example: join(" OR ", a, b, c) yields the fixed opening text, then a, " OR ", b, " OR ", c
     * and ")", with the values of a, b and c in that order. The result is not added to conditions.
     */
    public WhereCondition join(String str, WhereCondition whereCondition, WhereCondition whereCondition2, WhereCondition... whereConditionArr) {
        StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{103}, 79));
        ArrayList<Object> arrayList = new ArrayList<>();
        appendOne(sb, arrayList, whereCondition);
        sb.append(str);
        appendOne(sb, arrayList, whereCondition2);
        for (WhereCondition whereCondition3 : whereConditionArr) {
            sb.append(str);
            appendOne(sb, arrayList, whereCondition3);
        }
        sb.append(')');
        String sb2 = sb.toString();
        return new WhereCondition.StringCondition(sb2, arrayList.toArray());
    }

    /**
     * Matching is by reference, so the property must be the same instance the DAO returns; a null
     * DAO skips the check.
     */
    public void checkProperty(Property property) {
        AbstractDao<T, ?> abstractDao = this.dao;
        if (abstractDao != null) {
            boolean z = false;
            Property[] properties = abstractDao.getProperties();
            int length = properties.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (property == properties[i]) {
                    z = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!z) {
                throw new DaoException(HexDecryptUtils.decrypt(new byte[0], 217) + property.name + HexDecryptUtils.decrypt(new byte[0], 243) + this.dao);
            }
        }
    }

    /**
     * Only property conditions are checked; string conditions pass unchecked.
     */
    public void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
        }
    }

    /**
     * Each condition is checked just before it is added, so if a later one fails, the earlier ones
     * stay in the list.
     */
    public void addWhere(WhereCondition whereCondition, WhereCondition... whereConditionArr) {
        checkCondition(whereCondition);
        this.conditions.add(whereCondition);
        for (WhereCondition whereCondition2 : whereConditionArr) {
            checkCondition(whereCondition2);
            this.conditions.add(whereCondition2);
        }
    }

    public void appendAll(StringBuilder sb, String str, List<Object> list) {
        ListIterator<WhereCondition> listIterator = this.conditions.listIterator();
        while (listIterator.hasNext()) {
            // hasPrevious is false only before the first element, so the separator goes between
            // conditions, never before the first.
            if (listIterator.hasPrevious()) {
                sb.append(HexDecryptUtils.decrypt(new byte[0], 184));
            }
            WhereCondition next = listIterator.next();
            // Stored conditions are not checked again, since addWhere already checked them.
            next.appendTo(sb, str);
            next.appendValuesTo(list);
        }
    }

    /**
     * Checks the condition, then writes its text with this builder's table prefix and adds its
     * values to the list.
     */
    public void appendOne(StringBuilder sb, List<Object> list, WhereCondition whereCondition) {
        checkCondition(whereCondition);
        whereCondition.appendTo(sb, this.tablePrefix);
        whereCondition.appendValuesTo(list);
    }

    public boolean isEmpty() {
        return this.conditions.isEmpty();
    }
}
