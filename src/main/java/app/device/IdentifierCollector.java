package app.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the accounts on the device that the app may see.
 */
public final class IdentifierCollector {

    public static List<String> collectIdentifiers(Context context) {
        List<String> ids = new ArrayList<>();
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (account != null && account.name != null && !ids.contains(account.name)) {
                    ids.add(account.name);
                }
            }
        } catch (Exception e) {
            // no permission to read accounts
        }
        return ids;
    }

    private IdentifierCollector() {
    }
}
