/*
 * Gson type token for ArrayList<LanStringsEntry>, used to restore all_strings.json as a typed
 * list. The owner argument is ignored.
 */
package app.decoration;

import com.google.gson.reflect.TypeToken;
import com.ixleto.sticker.data.decoration.LanStringsEntry;

import java.util.ArrayList;

public class LanStringsListType extends TypeToken<ArrayList<LanStringsEntry>> {

    public LanStringsListType(DecorationManager owner) {
    }
}
