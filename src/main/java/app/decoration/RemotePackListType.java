/*
 * Gson type token for ArrayList<RemoteDecorationPack>, describing a list of remote pack records.
 * The owner argument is ignored.
 */
package app.decoration;

import com.google.gson.reflect.TypeToken;
import com.ixleto.sticker.data.decoration.RemoteDecorationPack;

import java.util.ArrayList;

public class RemotePackListType extends TypeToken<ArrayList<RemoteDecorationPack>> {

    public RemotePackListType(DecorationManager owner) {
    }
}
