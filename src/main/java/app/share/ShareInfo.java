/*
 * Carries one share request's text, link, image and integer options, and moves it between Android
 * components as a Parcelable. The no-arg constructor fills defaults for a fresh request. The
 * Parcel constructor rebuilds an instance by reading fields in exactly the order writeToParcel
 * writes them, and CREATOR hands incoming Parcel data to that constructor.
 */
package app.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShareInfo implements Parcelable {

    // 分享标题
    public String title;
    public String channel;
    public int shareType;
    public int scene;
    public int mode;
    public int enabled;
    public int level;
    public String imagePath;

    // 扩展信息
    public String extra;

    public int version;

    /**
     * extra is not assigned here, so a default instance keeps it null, like url, thumbnail and
     * imagePath.
     */
    public ShareInfo() {
        this.title = HexDecryptUtils.decrypt(new byte[]{}, 245);
        this.shareType = 0;
        this.scene = 1;
        this.mode = 0;
        this.enabled = 1;
        this.level = 1;
        this.channel = HexDecryptUtils.decrypt(new byte[]{}, 67);
        this.content = "";
        this.summary = "";
        this.url = null;
        this.thumbnail = null;
        this.imagePath = null;
        this.version = 1;
    }

    /**
     * Reads must mirror writeToParcel one for one; level comes before enabled on both sides, and
     * changing the order on only one side would load each int into the other field.
     */
    public ShareInfo(Parcel in) {
        title = in.readString();
        channel = in.readString();
        shareType = in.readInt();
        scene = in.readInt();
        mode = in.readInt();
        level = in.readInt();
        enabled = in.readInt();
        content = in.readString();
        summary = in.readString();
        url = in.readString();
        extra = in.readString();
        imagePath = in.readString();
        // The Bitmap class loader is needed to rebuild the parcelled thumbnail; a null thumbnail
        // written as null reads back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(channel);
        parcel.writeInt(shareType);
        parcel.writeInt(scene);
        parcel.writeInt(mode);
        parcel.writeInt(level);
        parcel.writeInt(enabled);
        parcel.writeString(content);
        parcel.writeString(summary);
        parcel.writeString(url);
        parcel.writeString(extra);
        parcel.writeString(imagePath);
        // Flag 0 writes the bitmap with no special Parcelable write flags.
        parcel.writeParcelable(thumbnail, 0);
        parcel.writeInt(version);
    }

    public String content;
    public String summary;
    public String url;
    public Bitmap thumbnail;


}
