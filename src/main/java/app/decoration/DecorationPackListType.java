/*
 * Gson type token for ArrayList<DecorationPack>, used to read the cached local_packs.json back as
 * a typed list. The owner argument is ignored.
 */
package app.decoration;

import com.google.gson.reflect.TypeToken;
import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.ArrayList;

public class DecorationPackListType extends TypeToken<ArrayList<DecorationPack>> {

    public DecorationPackListType(DecorationManager owner) {
    }
}
