/*
 * greenDAO property converter that stores a pack's sticker list as one JSON text column and reads
 * it back with Gson; null passes through unchanged in both directions.
 */
package a.m.a.backup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleto.sticker.data.Sticker;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StickersConverter implements PropertyConverter<List<Sticker>, String> {
    @Override
    public List<Sticker> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds Sticker objects rather than generic
        // maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<Sticker>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Sticker> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
