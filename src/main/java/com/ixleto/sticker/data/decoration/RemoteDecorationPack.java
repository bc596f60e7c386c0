/*
 * Holds the data for one decoration pack, read from JSON through Gson's SerializedName key mapping
 * and passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * copy the fields in one fixed order: the premium flag as a byte, then twelve strings, then five
 * string lists. That order differs from the field declaration order, so the two methods must
 * change together. getCoverCompleteName derives a cover name when none is set. Every other
 * accessor just gets or sets a single field.
 */
package com.ixleto.sticker.data.decoration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each JSON key is bound to its field by the annotation, so renaming a Java field is safe but
 * changing an annotation string breaks parsing of existing JSON.
 */
public class RemoteDecorationPack implements Parcelable {

    @SerializedName("premium")
    private boolean premium;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("pack_name")
    private String packName;
    @SerializedName("pack_size")
    private String packSize;
    @SerializedName("all_decorations")
    private List<String> allDecorations;
    @SerializedName("premium_decorations")
    private List<String> premiumDecorations;
    @SerializedName("pack_blanket")
    private List<String> packBlanket;
    @SerializedName("filter_country")
    private List<String> filterCountry;
    /**
     * The JSON key is select_country while the field and accessors use selectedCountry, so search
     * by the key when tracing server data.
     */
    @SerializedName("select_country")
    private List<String> selectedCountry;
    @SerializedName("pack_invalidate")
    private String packInvalidate;
    @SerializedName("pack_label")
    private String packLabel;
    @SerializedName("pack_desc")
    private String packDesc;
    @SerializedName("pack_cover")
    private String packCover;
    @SerializedName("pack_banner")
    private String packBanner;
    @SerializedName("preview_cover")
    private String previewCover;
    @SerializedName("blanket_cover")
    private String blanketCover;
    @SerializedName("blanket_preview")
    private String blanketPreview;

    /**
     * Reads values back in exactly the order writeToParcel writes them. Any mismatch shifts every
     * later read and fills fields with the wrong values rather than failing.
     */
    public RemoteDecorationPack(Parcel in) {
        // Any nonzero byte means premium, matching the 1 or 0 that writeToParcel writes.
        premium = in.readByte() != 0;
        createTime = in.readString();
        updateTime = in.readString();
        packName = in.readString();
        packLabel = in.readString();
        packDesc = in.readString();
        packCover = in.readString();
        packBanner = in.readString();
        previewCover = in.readString();
        blanketPreview = in.readString();
        blanketCover = in.readString();
        packSize = in.readString();
        packInvalidate = in.readString();
        // The lists follow the strings and come back in the same order they were written:
        // filterCountry, packBlanket, selectedCountry, allDecorations, premiumDecorations. A list
        // written as null is read back as null, not as an empty list.
        filterCountry = in.createStringArrayList();
        packBlanket = in.createStringArrayList();
        selectedCountry = in.createStringArrayList();
        allDecorations = in.createStringArrayList();
        premiumDecorations = in.createStringArrayList();
    }

    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel. It
     * delegates to the Parcel constructor.
     */
    public static final Creator<RemoteDecorationPack> CREATOR = new Creator<RemoteDecorationPack>() {
        @Override
        public RemoteDecorationPack createFromParcel(Parcel in) {
            return new RemoteDecorationPack(in);
        }

        @Override
        public RemoteDecorationPack[] newArray(int size) {
            return new RemoteDecorationPack[size];
        }
    };

    /**
     * Builds an empty instance with every field at its default: false for premium and null for the
     * rest.
     */
    public RemoteDecorationPack() {
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this pack's state.
     */
    public List<String> getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(List<String> selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public String getPackInvalidate() {
        return packInvalidate;
    }

    public void setPackInvalidate(String packInvalidate) {
        this.packInvalidate = packInvalidate;
    }

    public List<String> getFilterCountry() {
        return filterCountry;
    }

    public void setFilterCountry(List<String> filterCountries) {
        this.filterCountry = filterCountries;
    }

    public List<String> getPackBlanket() {
        return packBlanket;
    }

    public void setPackBlanket(List<String> packBlanket) {
        this.packBlanket = packBlanket;
    }

    public List<String> getPremiumDecorations() {
        return premiumDecorations;
    }

    public void setPremiumDecorations(List<String> premiumDecorations) {
        this.premiumDecorations = premiumDecorations;
    }

    public List<String> getAllDecorations() {
        return allDecorations;
    }

    public void setAllDecorations(List<String> allDecorations) {
        this.allDecorations = allDecorations;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPreviewCover() {
        return previewCover;
    }

    public void setPreviewCover(String previewCover) {
        this.previewCover = previewCover;
    }

    public String getBlanketPreview() {
        return blanketPreview;
    }

    public void setBlanketPreview(String blanketPreview) {
        this.blanketPreview = blanketPreview;
    }

    public String getBlanketCover() {
        return blanketCover;
    }

    public void setBlanketCover(String blanketCover) {
        this.blanketCover = blanketCover;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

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

    public String getPackCover() {
        return packCover;
    }

    // Falls back to a cover name built from the pack name when no cover is set
    public String getCoverCompleteName(){
        // A blank or whitespace-only cover counts as missing. For example, packCover "  " with
        // packName "spring" gives "depack_cover_spring", while a null packName gives
        // "depack_cover_null" through string concatenation.
        return packCover == null || packCover.trim().length() <= 0 ? "depack_cover_"+packName : packCover;
    }

    public void setPackCover(String packCover) {
        this.packCover = packCover;
    }

    public String getPackBanner() {
        return packBanner;
    }

    public void setPackBanner(String packBanner) {
        this.packBanner = packBanner;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no single-byte boolean writer used here, so premium is stored as 1 or 0.
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(packName);
        dest.writeString(packLabel);
        dest.writeString(packDesc);
        dest.writeString(packCover);
        dest.writeString(packBanner);
        dest.writeString(previewCover);
        dest.writeString(blanketPreview);
        dest.writeString(blanketCover);
        dest.writeString(packSize);
        dest.writeString(packInvalidate);
        // The lists are written after all the strings, in the order the Parcel constructor's
        // createStringArrayList calls expect.
        dest.writeStringList(filterCountry);
        dest.writeStringList(packBlanket);
        dest.writeStringList(selectedCountry);
        dest.writeStringList(allDecorations);
        dest.writeStringList(premiumDecorations);
    }
}
