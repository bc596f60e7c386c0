/*
 * Exports a local sticker pack to a Telegram sticker set through the Bot API. exportPack first
 * makes sure a set exists, calling createPack when the pack has no set name, the remote set cannot
 * be fetched, or it holds more stickers than the local list. It then walks the stickers in order,
 * uploading each file, adding it to the set and updating the progress text. Pack and sticker
 * objects keep the remote state (set name, file id, delete id), and later runs use it to skip or
 * replace stickers. initBot must run first, since every request goes through the bot field.
 */
package app.telegram;

import com.pengrad.telegrambot.TelegramBot;

import app.analytics.Analytics;
import app.prefs.AppPreferences;
import app.util.AppStorage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pengrad.telegrambot.model.StickerSet;
import com.pengrad.telegrambot.request.AddStickerToSet;
import com.pengrad.telegrambot.request.CreateNewStickerSet;
import com.pengrad.telegrambot.request.DeleteStickerFromSet;
import com.pengrad.telegrambot.request.GetStickerSet;
import com.pengrad.telegrambot.request.UploadStickerFile;
import com.pengrad.telegrambot.response.BaseResponse;
import com.pengrad.telegrambot.response.GetStickerSetResponse;
import com.ixleto.sticker.activity.AddStickerPackActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class TelegramStickerExporter {
    /**
     * User id sent with every upload and set request; read from preferences when the class loads
     * and overwritten by each exportPack call.
     */
    public static int userId = AppPreferences.getTgUserId();

    public static TelegramStickerExporter sharedInstance;

    /**
     * Appended to every generated set name; the Bot API requires sticker set names to end with
     * "_by_" and the bot's username.
     */
    public static String botSuffix = "_by_demo_helper";

    /**
     * Base URL of the Bot API, read by initBot. A run or test points it at a replacement on this
     * machine (stubs/host/BotApiServer).
     */
    public static String apiUrl = "https://api.telegram.org/bot";

    /**
     * Built by initBot; any request path throws NullPointerException if it runs before that.
     */
    public TelegramBot bot;

    /**
     * Returns the set name, or "" when the pack is null, has no stickers or no set can be created.
     * Failures of single stickers do not stop the loop. Every Bot API call runs synchronously on
     * the calling thread, so this must not run on Android's main thread.
     */
    public String exportPack(int newUserId, StickerPack stickerPack, AddStickerPackActivity activity) {
        if (stickerPack == null) {
            return "";
        } else {
            // Stored in the static field, so the upload, create and add requests below all use the
            // new id.
            userId = newUserId;
            String startMessage = activity.getResources().getString(R.string.dd);
            String uploadProgress = activity.getResources().getString(R.string.dh);
            activity.setLoadingMessage(startMessage);
            Analytics.getInstance().logEvent("exportto_tg_createconfig", null);

            //检查贴纸包
            List<Sticker> stickerList = stickerPack.getStickers();
            // No set yet: the first sticker is used to create it.
            if (TextUtils.isEmpty(stickerPack.telegramPackName)) {
                if (stickerList == null || stickerList.size() == 0) {
                    return "";
                }

                //创建贴纸包
                stickerPack.telegramPackName = this.createPack(stickerPack, stickerList.get(0));
                if (TextUtils.isEmpty(stickerPack.telegramPackName)) {
                    return "";
                }
            } else {
                boolean needRetry = false;
                GetStickerSet getStickerSet = new GetStickerSet(stickerPack.telegramPackName);
                GetStickerSetResponse getStickerSetResponse = this.bot.execute(getStickerSet);
                // Example: 5 stickers in the remote set and 3 in the local list force the whole
                // set to be recreated.
                if (getStickerSetResponse.stickerSet() != null && getStickerSetResponse.stickerSet().stickers() != null && getStickerSetResponse.stickerSet().stickers().length > stickerList.size()) {
                    needRetry = true;
                }

                if (!getStickerSetResponse.isOk() || getStickerSetResponse.stickerSet() == null || needRetry) {

                    if (stickerList == null || stickerList.size() == 0) {
                        return "";
                    }

                    // A new set is built; clearing every sticker's file id makes each one upload
                    // again into it, while the old set is left as is.
                    stickerPack.telegramPackName = null;

                    // The for header's update clause clears telegramFileId on each sticker; the
                    // body is empty.
                    for (Iterator iterator = stickerPack.getStickers().iterator(); iterator.hasNext(); ((Sticker) iterator.next()).telegramFileId = null) {
                    }

                    stickerPack.telegramPackName = this.createPack(stickerPack, stickerList.get(0));
                    if (TextUtils.isEmpty(stickerPack.telegramPackName)) {
                        return "";
                    }
                }
            }

            int stickerListSize = stickerList.size();
            int index = 0;
            //开始上载
            for (Sticker sticker : stickerList) {
                ++index;
                // True only for the last sticker, so the finish event is logged at most once per
                // export.
                boolean childfinish = index == stickerList.size();
                // Breaking out of this block skips the add step but still updates the progress
                // text below.
                upload:
                {
                    String fileId;
                    // A sticker without a file id is new or was reset: upload it, and skip it if
                    // the upload gives no id.
                    if (TextUtils.isEmpty(sticker.telegramFileId)) {
                        fileId = this.uploadSticker(stickerPack, sticker);
                        if (TextUtils.isEmpty(fileId)) {
                            break upload;
                        }
                        sticker.telegramFileId = fileId;
                    } else {
                        // An exported sticker is only sent again when edited and its delete id is
                        // known; otherwise nothing is sent.
                        if (!sticker.isEdited() || TextUtils.isEmpty(sticker.telegramStickerDelFileId)) {
                            break upload;
                        }

                        // The old entry is removed before the edited image is uploaded; if removal
                        // or the upload fails, fileId stays empty and nothing is added.
                        DeleteStickerFromSet deleteStickerFromSet = new DeleteStickerFromSet(sticker.telegramStickerDelFileId);
                        if (!bot.execute(deleteStickerFromSet).isOk()) {
                            fileId = null;
                        } else {
                            fileId = uploadSticker(stickerPack, sticker);
                            if (!TextUtils.isEmpty(fileId)) {
                                sticker.telegramFileId = fileId;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(fileId)) {
                        String stickerEmoji = sticker.getStickerEmoji();
                        String telegramPackName = stickerPack.telegramPackName;
                        // Adds the uploaded file to the set under the sticker's emoji.
                        AddStickerToSet addStickerToSet = new AddStickerToSet(userId, telegramPackName, fileId, stickerEmoji);
                        BaseResponse response = bot.execute(addStickerToSet);
                        // On failure the file id is cleared so the next export uploads the sticker
                        // again.
                        if (!response.isOk()) {
                            sticker.telegramFileId = null;
                        }
                        if (response.isOk() && childfinish) {
                            Analytics.getInstance().logEvent("user_upload_finish", null);
                        }

                        // getParameters holds the request's fields, so "name" is the set name just
                        // sent; this block depends only on those fields, not on the response, and
                        // clears the edited flag.
                        if (addStickerToSet.getParameters() != null) {
                            sticker.telegramStickerName = (String) addStickerToSet.getParameters().get("name");
                            this.refreshDeleteFileId(stickerPack, sticker);
                            if (sticker.isEdited()) {
                                sticker.setEdited(false);
                            }
                        }

                        String addLog = "addResponse = " + response;
                    }
                }

                // Progress reads like "<text> 3/10" and is updated for every sticker, skipped or
                // failed ones included.
                activity.setLoadingMessage(uploadProgress + " " + index + "/" + stickerListSize);
            }

            Analytics.getInstance().logEvent("exportto_tg_upload_show", null);
            // The set name is returned even when some stickers failed to upload or add.
            return stickerPack.telegramPackName;
        }
    }

    /**
     * 创建一个telegram贴纸包 返回该贴纸包名字
     */
    public String createPack(StickerPack stickerPack, Sticker sticker) {

        //上载第一张贴纸到Telegram Sticker服务器 并得到该贴纸的 fileId 用于创建 StickerSet
        String fileId;
        // An existing file id is reused instead of uploading again; a failed upload returns ""
        // before any set is created.
        if (TextUtils.isEmpty(sticker.telegramFileId)) {
            fileId = this.uploadSticker(stickerPack, sticker);
            if (TextUtils.isEmpty(fileId)) {
                return "";
            }

            sticker.telegramFileId = fileId;
        } else {
            fileId = sticker.telegramFileId;
        }

        //创建贴纸包 packName
        String uuid = UUID.randomUUID().toString();
        // "isticker" plus the 32 hex digits of a random UUID without dashes plus botSuffix gives a
        // new name on every call.
        String packName = "isticker" + uuid.replaceAll("-", "");
        packName += botSuffix;

        String stickerEmoji = sticker.getStickerEmoji();
        String name = stickerPack.name;
        // The name is set on the pack before the request and cleared again if creation fails.
        stickerPack.telegramPackName = packName;
        CreateNewStickerSet createNewStickerSet = new CreateNewStickerSet(userId, packName, name, fileId, stickerEmoji);
        BaseResponse response = this.bot.execute(createNewStickerSet);
        String createLog = "createResponse = " + response;
        // Failure returns null, which exportPack treats like "" through TextUtils.isEmpty.
        if (!response.isOk()) {
            stickerPack.telegramPackName = null;
            return null;
        } else {
            Analytics.getInstance().logEvent("user_create_pack_finish", null);
            // As in exportPack, "name" from the request parameters is the new set's name, stored
            // on the first sticker before its delete id is looked up.
            if (createNewStickerSet.getParameters() != null) {
                sticker.telegramStickerName = (String) createNewStickerSet.getParameters().get("name");
                this.refreshDeleteFileId(stickerPack, sticker);
            }

            return packName;
        }

    }

    /**
     * Builds the bot on an OkHttp client with the retry interceptor; exportPack and the helpers
     * need this to have run.
     */
    public void initBot() {
        String tgToken = "YOUR_BOT_TOKEN";
        TelegramBot.Builder botBuilder = new TelegramBot.Builder(tgToken);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // The 3 second limits apply to each attempt; the retry interceptor makes up to four
        // attempts with 300 ms pauses.
        clientBuilder.connectTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(RetryInterceptor.instance);

        OkHttpClient client = clientBuilder.build();
        botBuilder.okHttpClient(client);
        // Bot API methods are called as this base URL, the token and "/", followed by the method
        // name.
        botBuilder.apiUrl(apiUrl);

        bot = botBuilder.build();
    }

    /**
     * Fetches the set and stores, as the sticker's delete id, the file id of each remote sticker
     * whose set name equals telegramStickerName, so with several matches the last one listed wins.
     * A failed fetch or a missing set leaves the old delete id.
     */
    public final void refreshDeleteFileId(StickerPack stickerPack, Sticker sticker) {
        GetStickerSet queryStickers = new GetStickerSet(stickerPack.telegramPackName);
        GetStickerSetResponse getStickerSetResponse = this.bot.execute(queryStickers);
        if (getStickerSetResponse != null) {
            StickerSet stickerSet = getStickerSetResponse.stickerSet();
            if (stickerSet != null) {
                com.pengrad.telegrambot.model.Sticker[] stickers = stickerSet.stickers();
                if (stickers != null) {
                    int stickerNum = stickers.length;

                    for (int i = 0; i < stickerNum; ++i) {
                        com.pengrad.telegrambot.model.Sticker localSticker = stickers[i];
                        if (localSticker.setName().equals(sticker.telegramStickerName)) {
                            sticker.telegramStickerDelFileId = localSticker.fileId();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads the sticker's image from app storage for userId and returns its Telegram file id, or
     * null when the response carries no file.
     */
    public String uploadSticker(StickerPack stickerPack, Sticker sticker) {
        File file = AppStorage.getStickerFile(stickerPack.identifier, sticker.getImageFileName());
        UploadStickerFile uploadSticker = new UploadStickerFile(userId, file);
        com.pengrad.telegrambot.model.File uploaded = this.bot.execute(uploadSticker).file();
        // a failed upload has no file; callers treat an empty id as failure
        return uploaded == null ? null : uploaded.fileId();
    }
}
