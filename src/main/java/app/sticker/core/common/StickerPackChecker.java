/*
 * Runs the checks in a fixed order: the three text fields, the sticker count, the tray image's
 * size, then each sticker's name, emoji count, byte size and pixel size. The first broken rule
 * ends the check with an IllegalStateException whose message names the pack or file. Read failures
 * come back as the same exception type, so one catch covers every outcome.
 */
package app.sticker.core.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.io.IOException;
import java.util.List;

import app.sticker.util.StickerUtils;

/**
 * Checks a sticker pack against WhatsApp's pack rules before it is offered to WhatsApp. Images are
 * read through the sticker content provider, the way WhatsApp reads them.
 */
public class StickerPackChecker {
    private static final int MAX_TEXT_LENGTH = 128;
    private static final int MIN_STICKERS = 3;
    private static final int MAX_STICKERS = 30;
    /**
     * Byte limits: the tray may take 51200 bytes and each sticker 102400; an image exactly at the
     * limit passes.
     */
    private static final int TRAY_MAX_BYTES = 50 * 1024;
    private static final int STICKER_MAX_BYTES = 100 * 1024;
    private static final int STICKER_SIZE = 512;
    private static final int MAX_EMOJIS = 3;

    /**
     * Throws IllegalStateException naming the first rule the pack breaks.
     */
    public static void check(Context context, StickerPack pack) throws IllegalStateException {
        checkText("identifier", pack.identifier);
        checkText("name", pack.name);
        checkText("publisher", pack.publisher);
        List<Sticker> stickers = pack.getStickers();
        // Both bounds are inclusive: 3 and 30 stickers pass, 2 or 31 fail.
        if (stickers.size() < MIN_STICKERS || stickers.size() > MAX_STICKERS) {
            throw new IllegalStateException("sticker pack " + pack.identifier + " has " + stickers.size()
                    + " stickers, it needs " + MIN_STICKERS + " to " + MAX_STICKERS);
        }
        byte[] tray = readImage(context, pack.identifier, pack.trayImageFile);
        if (tray.length > TRAY_MAX_BYTES) {
            throw new IllegalStateException("tray image of " + pack.identifier + " is " + tray.length
                    + " bytes, at most " + TRAY_MAX_BYTES + " are allowed");
        }
        for (Sticker sticker : stickers) {
            checkSticker(context, pack.identifier, sticker);
        }
    }

    private static void checkText(String field, String value) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing field
        // fails here before its length is read.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException("sticker pack " + field + " is empty");
        }
        // A value of exactly 128 characters passes; 129 fails.
        if (value.length() > MAX_TEXT_LENGTH) {
            throw new IllegalStateException("sticker pack " + field + " is longer than " + MAX_TEXT_LENGTH
                    + " characters: " + value);
        }
    }

    private static void checkSticker(Context context, String identifier, Sticker sticker) {
        String fileName = sticker.imageFileName;
        // The extension test ignores case, so "a.WEBP" passes; a null name is reported as not a
        // webp file.
        if (TextUtils.isEmpty(fileName) || !fileName.toLowerCase().endsWith(".webp")) {
            throw new IllegalStateException("sticker " + fileName + " of " + identifier + " is not a webp file");
        }
        // A sticker with no emoji list passes; only a list longer than three fails.
        if (sticker.emojis != null && sticker.emojis.size() > MAX_EMOJIS) {
            throw new IllegalStateException("sticker " + fileName + " has more than " + MAX_EMOJIS + " emojis");
        }
        byte[] bytes = readImage(context, identifier, fileName);
        if (bytes.length > STICKER_MAX_BYTES) {
            throw new IllegalStateException("sticker " + fileName + " is " + bytes.length
                    + " bytes, at most " + STICKER_MAX_BYTES + " are allowed");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; bytes that cannot be decoded leave
        // both sizes at -1 and fail this check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options.outWidth != STICKER_SIZE || options.outHeight != STICKER_SIZE) {
            throw new IllegalStateException("sticker " + fileName + " is " + options.outWidth + "x"
                    + options.outHeight + ", it must be " + STICKER_SIZE + "x" + STICKER_SIZE);
        }
    }

    private static byte[] readImage(Context context, String identifier, String fileName) {
        try {
            return StickerUtils.readStickerAsset(identifier, fileName, context.getContentResolver());
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + fileName + " of sticker pack " + identifier, e);
        }
    }
}
