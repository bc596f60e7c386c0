/*
 * Offers the apps a sticker pack can be exported to, as a four-column grid in a bottom-anchored
 * dialog. setupDialog reads the pack from the "pack" argument. It puts a fixed tg entry first,
 * then one entry per activity answering the enable intent built by AddStickerPackActivity. Glide
 * loads each icon, with adaptive icons rendered to bitmaps first. A tap records the choice in the
 * static pendingAction and either starts the activity's tg export or sends the enable intent to
 * the tapped package. Every tap closes the dialog, and closing clears the DecorationManager
 * listener.
 */
package app.home;

import a.m.a.backup.ImageEntry;
import app.decoration.DecorationManager;
import app.analytics.Analytics;
import app.sticker.util.StickerUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.AddStickerPackActivity;
import com.ixleto.sticker.data.StickerPack;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class ExportAppDialog extends DialogFragment {

    public RecyclerView appList;

    /**
     * Pack to export, read from the arguments in setupDialog; the dialog dismisses itself before
     * inflating anything when the pack is missing.
     */
    public StickerPack stickerPack;

    public ViewGroup contentView;

    /**
     * targets must be assigned before this adapter is attached, since getItemCount reads its size.
     */
    public class ExportAppAdapter extends RecyclerView.Adapter {

        public ArrayList<ImageEntry> targets;

        public class ExportAppHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView iconView;
            /**
             * Set on each bind, so the click handler reads the entry currently shown in this cell.
             */
            public ImageEntry target;

            public ExportAppHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.vc);
                iconView = view.findViewById(R.id.kv);
                ImageView customBadge = view.findViewById(R.id.kq);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tg entry skips the enable intent and goes to the activity's own tg
                        // export method with the pack.
                        if (target.path.equals("org.telegram.messenger")) {
                            String action = pendingAction;
                            // Stores which export was chosen in the static pendingAction before
                            // the export starts.
                            pendingAction = "add_sticker_to_app_tg";
                            ((AddStickerPackActivity) getActivity()).exportToTelegram(stickerPack);
                            Analytics.getInstance().logEvent("exportto_tg_click", null);
                        } else {
                            // Packages other than the two known ones still get the intent, but
                            // pendingAction keeps its previous value and no click event is logged.
                            if (target.path.equals("com.whatsapp")) {
                                String action = pendingAction;
                                pendingAction = "add_sticker_to_app_wa";

                                Analytics.getInstance().logEvent("exportto_wa_click", null);
                            } else if (target.path.equals("com.gbwhatsapp")) {
                                String action = pendingAction;
                                pendingAction = "add_sticker_to_app_wab";

                                Analytics.getInstance().logEvent("exportto_wab_click", null);
                            }
                            AddStickerPackActivity activity = (AddStickerPackActivity) ExportAppDialog.this.getActivity();
                            String stickerPackId = stickerPack.identifier;
                            String stickerPackName = stickerPack.getName();
                            String packageName = ExportAppHolder.this.target.path;
                            // The intent is bound to the tapped package, and the activity is
                            // handed that package before launch; the result comes back with
                            // request code 200.
                            Intent intent = activity.buildEnableIntent(stickerPackId, stickerPackName);
                            intent.setPackage(packageName);
                            activity.setWhatsAppPackage(packageName);
                            try {
                                activity.startActivityForResult(intent, 200);
                            } catch (ActivityNotFoundException e) {
                                // If the package has no activity for the intent, a long toast with
                                // string a4 is shown instead.
                                Toast.makeText(activity, R.string.a4, Toast.LENGTH_LONG).show();
                            }
                        }
                        // Dismisses after every tap, whichever branch ran.
                        ExportAppDialog.this.dismiss();
                    }
                });
            }
        }


        public ExportAppAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ExportAppHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            ExportAppHolder holder = (ExportAppHolder) vh;
            ImageEntry entry = this.targets.get(i);
            holder.target = entry;
            holder.nameText.setText(entry.name);

            Object icon = entry.drawable;
            // On API 26 and later, an adaptive icon is replaced by the app's icon from
            // PackageManager and turned into a Bitmap. A missing package or any other drawable
            // type leaves the icon null.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                PackageManager pm = PhotoApp.context.getPackageManager();
                String pkg = entry.path;
                Drawable dr = null;
                try {
                    dr = pm.getApplicationIcon(pkg);

                    //根据类型转换
                    if (dr instanceof BitmapDrawable) {
                        icon = ((BitmapDrawable) dr).getBitmap();
                    } else if (dr instanceof AdaptiveIconDrawable) {
                        Drawable background = ((AdaptiveIconDrawable) dr).getBackground();
                        Drawable foreground = ((AdaptiveIconDrawable) dr).getForeground();
                        Drawable[] drr = new Drawable[2];
                        drr[0] = background;
                        drr[1] = foreground;
                        // The array order draws the background under the foreground, onto a bitmap
                        // of the layer's intrinsic size; for example, 108 x 108 px layers give a
                        // 108 x 108 bitmap.
                        LayerDrawable layerDrawable = new LayerDrawable(drr);

                        int width = layerDrawable.getIntrinsicWidth();
                        int height = layerDrawable.getIntrinsicHeight();

                        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                        icon = bitmap;

                        Canvas canvas = new Canvas(bitmap);
                        layerDrawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
                        layerDrawable.draw(canvas);

                    } else {
                        icon = null;
                    }


                } catch (PackageManager.NameNotFoundException e) {
                    icon = null;
                    e.printStackTrace();
                }
            }
            // Glide gets either the original Drawable, the rendered Bitmap or null; disk caching
            // is off, so nothing is written to disk for these icons.
            RequestBuilder load = Glide.with(PhotoApp.context).asDrawable();
            load = load.load(icon);
            RequestBuilder request = (RequestBuilder) load.diskCacheStrategy(DiskCacheStrategy.NONE);
            // The listener resizes the icon view once the image is ready.
            request = request.listener(new ImageLoadListener(this, holder));

            request.into(holder.iconView);

        }

        @Override
        public int getItemCount() {
            return this.targets.size();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(final Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        this.stickerPack = (StickerPack) getArguments().getParcelable("pack");
        if (this.stickerPack == null) {
            dismiss();
            return;
        }
        this.contentView = (ViewGroup) View.inflate(getContext(), R.layout.bz, null);
        dialog.setContentView(this.contentView);
        ((View) this.contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.appList = this.contentView.findViewById(R.id.qk);
        this.appList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ExportAppAdapter adapter = new ExportAppAdapter();
        AddStickerPackActivity activity = (AddStickerPackActivity) getActivity();
        String stickerPackId = this.stickerPack.identifier;
        String stickerPackName = this.stickerPack.getName();


        // Fixed tg entry with a bundled icon and label; it is inserted after the query loop.
        ImageEntry entry = new ImageEntry();
        entry.path = "org.telegram.messenger";
        entry.drawable = activity.getDrawable(R.drawable.lc);
        StickerUtils.isWhitelisted(activity, stickerPackId, entry.path);
        entry.name = activity.getText(R.string.dc).toString();

        ArrayList<ImageEntry> targets = new ArrayList<>();
        // Every activity that answers the enable intent becomes a target, and a tap later sends it
        // this same kind of intent with its package set.
        Intent whatsIntent = activity.buildEnableIntent(stickerPackId, stickerPackName);


        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(whatsIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            ImageEntry payload = new ImageEntry();
            payload.path = resolveInfo.activityInfo.packageName;

            // Entries are kept even with an empty package or activity name; their icon and label
            // then stay unset.
            if (!TextUtils.isEmpty(payload.path)) {
                StickerUtils.isWhitelisted(activity, stickerPackId, payload.path);

                if (!TextUtils.isEmpty(resolveInfo.activityInfo.name)) {
                    payload.drawable = resolveInfo.loadIcon(packageManager);
                    payload.name = resolveInfo.loadLabel(packageManager).toString();
                }
            }
            targets.add(payload);
        }
        // Shifts the queried entries right by one; two matches give [tg, first, second].
        targets.add(0, entry);


        adapter.targets = targets;
        this.appList.setAdapter(adapter);
        Analytics.getInstance().logEvent("export_dialog_show", null);
    }

    @Override
    public Dialog onCreateDialog(Bundle conf) {
        Dialog dialog = super.onCreateDialog(conf);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Static, so it outlives each dialog and holds the last export choice made from any instance;
     * it starts empty.
     */
    public static String pendingAction = "";

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the listener of the DecorationManager singleton on every dismissal, dropping
        // whatever callback it held.
        DecorationManager.getInstance().listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            Window dialogWindow = getDialog().getWindow();
            if (null != dialogWindow) {
                // Full width and content height, anchored to the bottom with a 0.8 dim behind it
                // and the tq window animation.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.dimAmount = 0.8f;
                    dialogWindow.setAttributes(layoutParams);
                }
                dialogWindow.setWindowAnimations(R.style.tq);
            }
        }
    }
}
