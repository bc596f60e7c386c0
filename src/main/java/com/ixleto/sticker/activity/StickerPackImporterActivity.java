/*
 * Converts between sticker packs and zipped folders in the app's stickers directory.
 * exportStickerPack writes the pack's title and author into the pack's folder and zips that folder
 * into a .tgstickers file. When opened with a file Uri, the activity unpacks the archive into a
 * new folder, sorts the entries into header image, webp stickers and metadata, and builds a
 * StickerPack from them. It then closes itself and either opens the pack's details or returns to
 * MainActivity with a failure toast.
 */
package com.ixleto.sticker.activity;

import app.analytics.Analytics;
import a.m.a.backup.StickerBackupUtils;
import app.util.AppStorage;
import app.sticker.util.StickerUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.StickerPack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.zeroturnaround.zip.NameMapper;
import org.zeroturnaround.zip.ZipUtil;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class StickerPackImporterActivity extends AppCompatActivity {

    /**
     * Returns null only when the pack folder cannot be created. A failure to create the zip file
     * is just logged, and packing is still attempted.
     */
    public static File exportStickerPack(StickerPack pack) {
        String name = pack.name;
        String publisher = pack.publisher;

        String outputPath = AppStorage.getStickersDir() + File.separator + pack.identifier;
        File outputFolder = new File(outputPath);

        if (!outputFolder.exists()) {
            try {
                if (!outputFolder.mkdirs()) throw new IOException("cannot create " + outputFolder);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        //生成title和author的文本文档
        StickerUtils.writeStringToFile(outputPath + File.separator + "title.txt", name);
        StickerUtils.writeStringToFile(outputPath + File.separator + "author.txt", publisher);

        //创建zip压缩包
        String zipPath = AppStorage.getStickersDir() + File.separator + name + ".tgstickers";
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //generate zip
        ZipUtil.pack(outputFolder, zipFile);

        return zipFile;
    }

    /**
     * Returns a pack only if the archive has a non-empty title.txt, a non-empty author.txt, a
     * header image and at least one webp file. Otherwise, or on any exception, it returns null.
     */
    public final StickerPack importFromUri(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            // The millisecond timestamp gives each import its own folder, so files from earlier
            // imports are not mixed in.
            final File outputFile = new File(AppStorage.getStickersDir(), "istickerdir_" + System.currentTimeMillis());
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }

            // A NameMapper returning null makes ZipUtil skip that entry, so only entries that
            // resolve inside outputFile are written.
            ZipUtil.unpack(inputStream, outputFile, new NameMapper() {
                @Override
                public String map(String entryName) {
                    return isInsideDir(outputFile, entryName) ? entryName : null;
                }
            });
            // 读取前30张图片
            File[] images = StickerUtils.take(outputFile.listFiles(), 30).toArray(new File[0]);
            if (images != null) {
                File[] files = outputFile.listFiles();

                File headFile = null;
                ArrayList<String> paths = new ArrayList<>();
                String name = "", author = "";
                // With one file or fewer, nothing is classified and the checks below fail, so the
                // import yields null.
                if (files.length > 1) {
                    for (File file : files) {
                        // Any .png, or any file whose name contains "head", becomes the header,
                        // and the last match wins. For example, head.webp is taken as the header,
                        // not as a sticker.
                        if (file.getName().endsWith(".png") || file.getName().contains("head")) {
                            headFile = file;
                        } else if (file.getName().endsWith(".webp")) {
                            paths.add(file.getAbsolutePath());
                        } else if (file.getName().equals("author.txt")) {
                            String ta = StickerUtils.readFileText(file.getAbsolutePath());
                            // Line breaks are stripped so that a trailing newline in the text file
                            // does not end up in the name or author.
                            author = ta.replace("\n", "");
                        } else if (file.getName().equals("title.txt")) {
                            String ta = StickerUtils.readFileText(file.getAbsolutePath());
                            name = ta.replace("\n", "");
                        }
                    }
                }

                //若作者和贴纸名等信息缺失，不计正确安装
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(author) && headFile != null && paths.size() > 0) {
                    // The pack is built from the absolute paths of the extracted files inside the
                    // import folder.
                    StickerPack pack = StickerBackupUtils.createStickerPackFromFiles(this, paths, headFile.getAbsolutePath(), name, author, false, "\ud83d\ude42", false);
                    pack.versionAutoAdd();
                    return pack;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("active_from_outsidefile", null);
        Uri uri = getIntent().getData();
        StickerPack pack = null;
        if (uri != null) {
            try {
                pack = importFromUri(uri);
            } catch (Exception e) {
                // ignore
            }
        }

        // finish only schedules the close, so the toast and activity start below still run from
        // this context.
        finish();


        if (pack != null) {
            // 4 is the source code passed to DetailsActivity for packs opened from an outside
            // file.
            DetailsActivity.start(StickerPackImporterActivity.this, pack, 4);
            Toast.makeText(StickerPackImporterActivity.this, getString(R.string.ef), Toast.LENGTH_LONG).show();
            Analytics.getInstance().logEvent("outsidefile_open_success", null);
        } else {
            Toast.makeText(StickerPackImporterActivity.this, getString(R.string.ee), Toast.LENGTH_LONG).show();
            Analytics.getInstance().logEvent("outsidefile_open_fail", null);

            // The application context is used with NEW_TASK, which Android needs to start an
            // activity outside an activity context. CLEAR_TASK replaces whatever task was there.
            Context context = PhotoApp.appContext;
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. For example, an entry "../x" resolves above
     * dir and is rejected. The trailing separator keeps a sibling such as "dir2" from matching the
     * prefix "dir".
     */
    private static boolean isInsideDir(File dir, String entryName) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, entryName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If a path cannot be resolved, the entry is treated as outside and skipped.
            return false;
        }
    }
}
