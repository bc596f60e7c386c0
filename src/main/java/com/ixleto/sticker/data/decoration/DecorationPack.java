/*
 * Models one decoration pack: its names, image keys, flags, country and background lists, and its
 * decoration entries. It travels between Android components as a Parcelable and is deep-copied by
 * the copy constructor. Image keys become remote webp URLs under DecorationManager.host, or local
 * files under the sticker directory or the app files dir. The show methods try a bundled drawable
 * first, then a local file, then a remote load through Glide. Static helpers reorder pack lists by
 * create date or by the manager's pendingNames. The Hot pack reads its new-item state from the
 * manager's own copy, found by name.
 */
package com.ixleto.sticker.data.decoration;

import app.decoration.DecorationManager;
import app.util.AppStorage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.PhotoApp;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class DecorationPack implements Parcelable {

    private String packName;
    private String packLabel;
    private String packDesc;
    private String cover;
    private String banner;
    private String preview_cover;  //预览封面
    private String blanket_preview; //预览背景
    private String blanket_cover; //三倍图背景封面
    private String packSize;
    private String packInvalidate;

    private boolean premium;
    private boolean downloaded;
    private boolean newly;
    /**
     * Zero means the pack has not been shown yet; isPackUpdateAndNoShow treats a newly pack with
     * zero here as unseen.
     */
    private long firstShowTime;
    private List<String> filterCountry;
    /**
     * Background names; getPackBlanketUrl and getLocalPackBlanketUrl turn each one into a remote
     * or local path.
     */
    private List<String> packBlanket;
    private List<String> selectCountry;
    private List<DecorationEntry> decorationList;
    private boolean downloading;
    private int progress;
    /**
     * Date string in yyyy-MM-dd form, parsed by sortByCreateTime.
     */
    private String createTime;


    /**
     * Sorts the given list in place, newest first, and returns that same list. A double loop swaps
     * slot i with any later slot j whose date is after slot i's. Example: [2020-01-01, 2021-05-03,
     * 2020-07-09]. With i=0 it swaps in 2021-05-03; with i=1 it swaps 2020-01-01 and 2020-07-09,
     * giving [2021-05-03, 2020-07-09, 2020-01-01]. Equal dates are never swapped. Each createTime
     * must parse as yyyy-MM-dd.
     */
    public static List<DecorationPack> sortByCreateTime(List<DecorationPack> list){
    DecorationPack temp=new DecorationPack();
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < list.size() - 1; i++) {

            for (int j = i + 1; j < list.size(); j++) {
                // Fresh positions are needed for every comparison because parse advances the
                // position's index past the text it reads.
                ParsePosition pos1=new ParsePosition(0);
                ParsePosition pos2=new ParsePosition(0);

                // 交换位置,把大的放前面
                if( simpleDateFormat.parse(list.get(i).getCreateTime(),pos1)
                        .before(simpleDateFormat.parse(list.get(j).getCreateTime(),pos2))){

                    temp = list.get(i);
                    list.set(i,list.get(j));
                    list.set(j,temp);
                }

            }
        }
    return list;
    }




    /**
     * Builds a new list. Packs whose names appear in DecorationManager's pendingNames come first,
     * in pendingNames order, and every other pack follows in input order. Name matching here is
     * case-sensitive. Example: pendingNames [B, A] and input [A, C, B]. Name B is found at j=2 and
     * A at j=0, giving [B, A]. Then C is appended, giving [B, A, C]. The input list is not
     * modified.
     */
    public static List<DecorationPack> blanketSort(List<DecorationPack> list){
        List<DecorationPack> sortList=new ArrayList<>();
        // Works on a copy of the manager's pendingNames, so the loop does not read the manager's
        // own list while it iterates.
        ArrayList<String> nameList = new ArrayList<>(DecorationManager.getInstance().pendingNames);
        //先选出有序的，再把无背景的合并进有序的
        int sortStartIndex=0;
        for (int i = 0; i < nameList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                DecorationPack packAtI = list.get(j);
                 String nameAtI = nameList.get(i);
                if (nameAtI.equals(packAtI.getPackName())){
                    sortList.add(sortStartIndex,packAtI);//每next一个，index跟起始位置就会往后挪一位
                    sortStartIndex++;
                }
            }
        }

        // The tail pass runs only when some input pack was not matched by name.
        if (list.size()>sortList.size()){
            //合并无序的之前，先把无序的无背景排在后面
            for (int i1 = 0; i1 < list.size(); i1++) {
                DecorationPack t = list.get(i1);
                // contains uses equals, which compares packName ignoring case, so a pack whose
                // name differs only by case from a matched one is treated as already present.
                if (!sortList.contains(t)) {
                    sortList.add(t);
                }

            }
        }

        return sortList;
    }




    /**
     * Returns the path files/decoration/cover/<cover>.webp under the app files dir and creates the
     * folder if it is missing. The file itself may not exist; getCoverUri checks that.
     */
    public File getCoverFile() {
        Bitmap bitmap = AppStorage.cachedBitmap;
        String parent =PhotoApp.app. getFilesDir().getAbsoluteFile()+File.separator+"decoration"+File.separator+"cover";
        String fileName=cover+".webp";
        File parentFile=new File(parent);
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        return new File(parentFile,fileName);
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable with the cover's name is bundled. The
     * result is logged either way.
     */
    public int getCoverLocalDrawableId(){
        int localDrawable = PhotoApp.app.getResources().getIdentifier(cover, "drawable", PhotoApp.app.getPackageName());
        Log.e("decorationConfig",this.cover+" getLocalDrawableId "+localDrawable);
        return localDrawable;
    }
    /**
     * Same lookup as getCoverLocalDrawableId, but falls back to a drawable named <cover>_backup.
     * Returns 0 if neither exists.
     */
    public int getLocalPushCover(){
        int localDrawable = PhotoApp.app.getResources().getIdentifier(cover, "drawable", PhotoApp.app.getPackageName());
        if (localDrawable==0){
            String backcoverID = cover + "_backup";
            localDrawable = PhotoApp.app.getResources().getIdentifier(backcoverID, "drawable", PhotoApp.app.getPackageName());
        }
        return localDrawable;
    }
    /**
     * A pack counts as updated and unseen in two cases: it is flagged newly and firstShowTime is
     * still 0, or it is downloaded and hasNewDecorationAndNoShow finds an unseen new entry. For
     * the Hot pack, the entry check uses the pack in DecorationManager.packs that equals this one
     * by name. If no such pack is found, only the first case can hold.
     */
    public boolean isPackUpdateAndNoShow() {
        boolean isPackNoDownloadNewDecoration =false;
        // A null packName goes to this branch, because equalsIgnoreCase returns false for null.
        if(!"Hot".equalsIgnoreCase(packName)){
            isPackNoDownloadNewDecoration=(newly && firstShowTime==0l)||(hasNewDecorationAndNoShow()&&isDownloaded());
        }else {
            DecorationPack hotPack=null;
            DecorationManager manager = DecorationManager.getInstance();
             int  hotPackIndex=  manager.packs.indexOf(this);
             if (hotPackIndex!=-1){
                 hotPack= manager.packs.get(hotPackIndex);
             }
            isPackNoDownloadNewDecoration=(newly && firstShowTime==0l)||(null!=hotPack&&(hotPack.hasNewDecorationAndNoShow()&&isDownloaded()));
        }

        return isPackNoDownloadNewDecoration;
    }

    /**
     * Shows a bundled drawable named after cover, or else <cover>_backup, directly. Only when
     * neither exists does it load getCoverUri with Glide. That URI is the cached cover file when
     * present, or the remote URL otherwise. The request is tied to the application context and
     * caches all disk data at original size.
     */
    public void showCoverInView(ImageView coverView) {
        // A null cover skips the first lookup and goes straight to the backup name.
        int localDrawable = cover == null ? 0 : PhotoApp. app.getResources().getIdentifier(cover, "drawable", PhotoApp. app.getPackageName());
        if(localDrawable==0){
            String backupcover = cover + "_backup";
            localDrawable = PhotoApp. app.getResources().getIdentifier(backupcover, "drawable", PhotoApp. app.getPackageName());
        }
        Log.e("decorationConfig","showCoverInView"+this.packName+" cover "+this.cover+" drawableId = "+localDrawable);
        if(localDrawable!=0) {
            coverView.setImageResource(localDrawable);
        }else {

            RequestBuilder<Drawable> coverRequest = Glide.with(PhotoApp.app)
                    .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .asDrawable().override(Target.SIZE_ORIGINAL);
            coverRequest.load(getCoverUri());
            coverRequest.  into(coverView);
        }
    }

    /**
     * Same as the five-argument form with rounded corners on.
     */
    public void showPackBlanketInView(ImageView previewImageView, RequestListener<Bitmap> listener, String localPackBlank, String packBlank) {
        showPackBlanketInView(previewImageView,listener,localPackBlank,packBlank,true);

    }

    /**
     * Shows or caches one background image. If the PNG at localPackBlank exists, it loads from
     * disk. Otherwise it loads packBlank. A null view means preload only, and the decoded bitmap
     * is saved to localPackBlank. With a view, the remote image is shown, then a preload-only call
     * fetches and saves it, so later calls find the local file. Each wrapper forwards to the
     * caller's listener, if any, and returns false so Glide still updates the target.
     */
    public void showPackBlanketInView(ImageView previewImageView, RequestListener<Bitmap> listener, String localPackBlank, String packBlank,boolean hasCorner) {

        File localBlankFile=new File(localPackBlank);
        if (localBlankFile.exists()) {
            // A local file with no view to fill leaves nothing to do.
            if (previewImageView == null) {
                return;
            }

            RequestBuilder<Bitmap> bitmapRequestBuilder1 = Glide.with(PhotoApp.app).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .asBitmap().load(localBlankFile).listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onLoadFailed(e, model, target, isFirstResource);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onResourceReady(bitmap, model, target, dataSource, isFirstResource);
                            }

                            return false;
                        }
                    });
            if (!hasCorner) {
                bitmapRequestBuilder1.into(previewImageView);
            } else {
                // The corner radius comes from the dimension resource R.dimen.ku and is applied as
                // a bitmap transform.
                bitmapRequestBuilder1.apply(RequestOptions.bitmapTransform(new RoundedCorners(PhotoApp.app.getResources().getDimensionPixelSize(R.dimen.ku)))).
                        into(previewImageView);
            }

        } else {
            if (previewImageView == null) {
                //preload
                RequestBuilder<Bitmap> bitmapRequestBuilder2 = Glide.with(PhotoApp.app).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .asBitmap().load(packBlank).listener(new RequestListener<Bitmap>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (listener != null) {
                                    listener.onLoadFailed(e, model, target, isFirstResource);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (listener != null) {
                                    listener.onResourceReady(bitmap, model, target, dataSource, isFirstResource);
                                }

                                // The preload bitmap has no view transform, so the saved PNG is
                                // the plain image.
                                AppStorage.saveBitmapAsPng(bitmap, localPackBlank);
                                return false;
                            }
                        });
                bitmapRequestBuilder2.preload();
            } else {
                RequestBuilder<Bitmap> bitmapRequestBuilder2 = Glide.with(PhotoApp.app).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .asBitmap().load(packBlank).listener(new RequestListener<Bitmap>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (listener != null) {
                                    listener.onLoadFailed(e, model, target, isFirstResource);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The caller's listener hears only about this displayed load; the
                                // follow-up save call below passes a null listener.
                                if (listener != null) {
                                    listener.onResourceReady(bitmap, model, target, dataSource, isFirstResource);
                                }

                                // The shown bitmap is sized and shaped for the view, so the
                                // original is fetched separately and saved instead.
                                showPackBlanketInView(null, null, localPackBlank, packBlank, hasCorner);


                                return false;
                            }
                        });
                if (!hasCorner) {
                    bitmapRequestBuilder2.into(previewImageView);
                } else {
                    bitmapRequestBuilder2.apply(RequestOptions.bitmapTransform(new RoundedCorners(PhotoApp.app.getResources().getDimensionPixelSize(R.dimen.ku)))).
                            into(previewImageView);
                }
            }
        }

    }

    /**
     * Leaves every list null; getDecorationList creates its list on first use.
     */
    public DecorationPack() {
    }

    /**
     * Deep copy of the given pack. Null source lists become empty lists, so copies never carry a
     * null list. Each entry is rebuilt through DecorationEntry's copy constructor rather than
     * shared.
     */
    public DecorationPack(DecorationPack decorationPack) {
        this.packName = decorationPack.packName;
        this.packLabel = decorationPack.packLabel;
        this.packDesc = decorationPack.packDesc;
        this.cover = decorationPack.cover;
        this.banner = decorationPack.banner;
        this.preview_cover = decorationPack.preview_cover;
        this.blanket_preview = decorationPack.blanket_preview;
        this.blanket_cover = decorationPack.blanket_cover;
        this.packSize = decorationPack.packSize;
        this.packInvalidate = decorationPack.packInvalidate;
        this.premium = decorationPack.premium;
        this.downloaded = decorationPack.downloaded;
        this.newly = decorationPack.newly;
        this.firstShowTime = decorationPack.firstShowTime;
        this.filterCountry =decorationPack.filterCountry!=null? new ArrayList<>(decorationPack.filterCountry):new ArrayList<>();
        this.packBlanket=decorationPack.packBlanket!=null?new ArrayList<>(decorationPack.packBlanket): new ArrayList<>();
        this.selectCountry = decorationPack.selectCountry!=null?new ArrayList<>(decorationPack.selectCountry):new ArrayList<>();
        // Both branches start an empty list; the loop below fills it from the source entries.
        this.decorationList =decorationPack.decorationList!=null?new ArrayList<>():new ArrayList<>();
        if (decorationPack.decorationList!=null){
            //DecorationEntry 深拷贝
            for (DecorationEntry decoration: decorationPack.decorationList){
                DecorationEntry decorationEntry = new DecorationEntry(decoration);
                this.decorationList.add(decorationEntry);
            }
        }

        this.createTime=decorationPack.createTime;
        this.downloading = decorationPack.downloading;
        this.progress = decorationPack.progress;

    }

    public DecorationPack(String packName) {
        this.packName = packName;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Each boolean is stored as
     * one byte, and any non-zero value means true.
     */
    public DecorationPack(Parcel in) {
        packName = in.readString();
        packLabel = in.readString();
        packDesc = in.readString();
        cover = in.readString();
        banner = in.readString();
        preview_cover = in.readString();
        blanket_preview = in.readString();
        blanket_cover = in.readString();
        packSize = in.readString();
        packInvalidate = in.readString();
        premium = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        newly = in.readByte() != 0;
        firstShowTime = in.readLong();
        filterCountry = in.createStringArrayList();
        packBlanket = in.createStringArrayList();
        selectCountry = in.createStringArrayList();
        // Entries are rebuilt through DecorationEntry.CREATOR.
        decorationList = in.createTypedArrayList(DecorationEntry.CREATOR);
        downloading = in.readByte() != 0;
        progress = in.readInt();
        createTime = in.readString();
    }

    public static final Creator<DecorationPack> CREATOR = new Creator<DecorationPack>() {
        @Override
        public DecorationPack createFromParcel(Parcel in) {
            return new DecorationPack(in);
        }

        @Override
        public DecorationPack[] newArray(int size) {
            return new DecorationPack[size];
        }
    };

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackLabel() {
        return packLabel;
    }

    public void setPackLabel(String packLabel) {
        this.packLabel = packLabel;
    }

    public String getPackDesc() {
        return packDesc;
    }

    public void setPackDesc(String packDesc) {
        this.packDesc = packDesc;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPackInvalidate() {
        return packInvalidate;
    }

    public void setPackInvalidate(String packInvalidate) {
        this.packInvalidate = packInvalidate;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public List<String> getFilterCountry() {
        return filterCountry;
    }

    public void setFilterCountry(List<String> filterCountry) {
        this.filterCountry = filterCountry;
    }

    public List<String> getSelectCountry() {
        return selectCountry;
    }

    public void setSelectCountry(List<String> selectCountry) {
        this.selectCountry = selectCountry;
    }

    /**
     * Never returns null, because a missing list is replaced by an empty one that is kept on this
     * pack.
     */
    public List<DecorationEntry> getDecorationList() {
        if(decorationList==null){
            decorationList=new ArrayList<>();
        }
        return decorationList;
    }

    /**
     * Returns a fresh list of the entries whose type is 2, in their original order.
     */
    public List<DecorationEntry> getNoLabelDecorationList() {
        List<DecorationEntry> noLabelList=new ArrayList<>();
        if(getDecorationList()!=null){
            for (DecorationEntry decorationEntry : getDecorationList()){
                if(decorationEntry.getType()==2){
                    noLabelList.add(decorationEntry);
                }
            }
        }
        return noLabelList;
    }

    public void setDecorationList(List<DecorationEntry> decorationList) {
        this.decorationList = decorationList;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns null when cover is null or empty. Otherwise returns the cached file from
     * getCoverFile if it exists, or else the remote cover URL.
     */
    public Uri getCoverUri(){
        if(cover!=null && cover.length()>0 ) {
            File coverFile = getCoverFile();
            if (coverFile.exists()) {
                return Uri.fromFile(coverFile);
            } else {
                return Uri.parse(getCoverUrl());
            }
        }
        return null;

    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The remote name matches the cached file name, <cover>.webp.
     */
    public String getCoverUrl(){
        String coverUrl = DecorationManager.host + "/sticker/decoration/cover/" + cover + ".webp";
        return coverUrl;
    }


    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Two packs are equal when their packNames match ignoring case; a pack with a null packName
     * equals only itself. indexOf and contains in this class rely on this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj==this){
            return true;
        }
        if (!(obj instanceof DecorationPack)){
            return false;
        }
        DecorationPack anotherPack = (DecorationPack) obj;
        boolean equal=true;
        if (null==this.packName||!this.packName.equalsIgnoreCase(anotherPack.packName)) {
            equal = false;
        }
        return equal;
    }


    /**
     * Lists only some fields; the background keys, packSize, packInvalidate, packBlanket and
     * createTime are left out.
     */
    @Override
    public String toString() {
        return "DecorationPack{" +
                "packName='" + packName + '\'' +
                ", packLabel='" + packLabel + '\'' +
                ", packDesc='" + packDesc + '\'' +
                ", cover='" + cover + '\'' +
                ", banner='" + banner + '\'' +
                ", preview_cover='" + preview_cover + '\'' +
                ", premium=" + premium +
                ", downloaded=" + downloaded +
                ", newly=" + newly +
                ", firstShowTime=" + firstShowTime +
                ", filterCountry=" + filterCountry +
                ", selectCountry=" + selectCountry +
                ", decorationList=" + decorationList +
                ", downloading=" + downloading +
                ", progress=" + progress +
                '}';
    }

    public boolean isNewly() {
        return newly;
    }

    public void setNewly(boolean newly) {
        this.newly = newly;
    }

    public String getPreviewCover() {
        return preview_cover;
    }

    public void setPreviewCover(String preview_cover) {
        this.preview_cover = preview_cover;
    }

    public String getPreviewCoverUrl(){
        String previewCoverUrl=DecorationManager.host+"/sticker/decoration/preview/"+preview_cover+".webp";
        return previewCoverUrl;
    }

    /**
     * Returns null when banner is null or only whitespace.
     */
    public String getBannerUrl(){
        String bannerUrl=null;
        if(banner!=null && banner.trim().length()>0){
            bannerUrl=DecorationManager.host+"/sticker/decoration/banner/"+banner+".webp";
        }
        return bannerUrl;
    }

    /**
     * Local copies are PNG files in hidden folders under the sticker directory, while the remote
     * forms are webp.
     */
    public String getLocalPreviewCoverUrl(){
        String previewCoverUrl=AppStorage.getStickerDirectory()+"/.depack"+File.separator+preview_cover+".png";
        return previewCoverUrl;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }



    public void setBlanketPreview(String blanket_preview) {
        this.blanket_preview = blanket_preview;
    }

    public String getBlanketPreview() {
        return blanket_preview;
    }

    public String getBlanketCover() {
        return blanket_cover;
    }

    public void setBlanketCover(String blanket_cover) {
        this.blanket_cover = blanket_cover;
    }

    /**
     * Local PNG path for the blanket preview key, paired with getBlanketPreviewUrl for the remote
     * webp.
     */
    public String getLocalBlanketPreviewUrl(){
        String blankPreviewUrl=AppStorage.getStickerDirectory()+"/.blanket_preview"+File.separator+blanket_preview+".png";
        return blankPreviewUrl;
    }
    public String getLocalBlanketCoverUrl(){
        String blankCoverUrl=AppStorage.getStickerDirectory()+"/.blanket_cover"+File.separator+blanket_cover+".png";
        return blankCoverUrl;
    }
    public String getBlanketPreviewUrl(){
        String previewCoverUrl=DecorationManager.host+"/sticker/decoration/blanket_preview/"+blanket_preview+".webp";
        return previewCoverUrl;
    }
    public String getBlanketCoverUrl(){
        String previewCoverUrl=DecorationManager.host+"/sticker/decoration/blanket_cover/"+blanket_cover+".webp";
        return previewCoverUrl;
    }


    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    /**
     * Checks only the first entry that is type 2 and flagged newly. The result is whether that
     * entry's firstShowTime is still 0; later entries are not checked. Example: for [type 2 newly
     * shown at 500, type 2 newly unshown], the first entry stops the loop and the result is false.
     * A list with no such entry also gives false.
     */
    public boolean hasNewDecorationAndNoShow() {
        boolean hasNewNoShowDecoration=false;
        Iterator<DecorationEntry> iterator = getDecorationList().iterator();
        while (iterator.hasNext()){
            DecorationEntry decorationEntry = iterator.next();
            if(decorationEntry.getType()== 2&&decorationEntry.isNewly()){
                hasNewNoShowDecoration=decorationEntry.getFirstShowTime()==0L;
                break;
            }
        }
        return  hasNewNoShowDecoration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor, so a new field has to be added at the
     * same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packName);
        dest.writeString(packLabel);
        dest.writeString(packDesc);
        dest.writeString(cover);
        dest.writeString(banner);
        dest.writeString(preview_cover);
        dest.writeString(blanket_preview);
        dest.writeString(blanket_cover);
        dest.writeString(packSize);
        dest.writeString(packInvalidate);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (newly ? 1 : 0));
        dest.writeLong(firstShowTime);
        dest.writeStringList(filterCountry);
        dest.writeStringList(packBlanket);
        dest.writeStringList(selectCountry);
        dest.writeTypedList(decorationList);
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeInt(progress);
        dest.writeString(createTime);
    }

    public String getCreateTime() {
        return  createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Local PNG path and, below, remote webp URL for one background name. Their shapes fit
     * showPackBlanketInView's localPackBlank and packBlank.
     */
    public String getLocalPackBlanketUrl(String blanketName){
        String blanketUrl=  AppStorage.getStickerDirectory()+"/.blanket"+File.separator+blanketName+".png";
        return blanketUrl;
    }

    public String getPackBlanketUrl(String blanketName){
        String previewCoverUrl=DecorationManager.host+"/sticker/decoration/blanket/"+blanketName+".webp";
        return previewCoverUrl;
    }

    public List<String> getPackBlanket() {
        return packBlanket;
    }

    public void setPackBlanket(List<String> packBlanket) {
        this.packBlanket=packBlanket;
    }

}
