/*
 * Gson type token for ArrayList<String>, used to restore local_blanket_sort.json.
 */
package app.decoration;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListType extends TypeToken<ArrayList<String>> {

    public StringListType(DecorationManager owner) {
    }
}
