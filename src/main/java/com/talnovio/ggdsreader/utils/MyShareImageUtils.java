package com.talnovio.ggdsreader.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.utils.MyToash;

import java.io.ByteArrayOutputStream;

/**
 * The invite image: the main screen's invite view, drawn and saved to the images directory.
 */
public class MyShareImageUtils {

    private static MyShareImageUtils myShareImageUtils;
    private View inviteView;

    public static MyShareImageUtils getInstance() {
        if (myShareImageUtils == null) {
            myShareImageUtils = new MyShareImageUtils();
        }
        return myShareImageUtils;
    }

    public void initSaveImgView(Activity activity, View view) {
        inviteView = view;
    }

    /**
     * Saves the invite image and tells the user; nothing without an invite view that was laid out.
     */
    public void httpShareImgView(FragmentActivity activity) {
        if (inviteView == null || inviteView.getWidth() == 0 || inviteView.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(inviteView.getWidth(), inviteView.getHeight(), Bitmap.Config.ARGB_8888);
        inviteView.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (FileManager.createFile(FileManager.getImgs() + "invite.jpg", out.toByteArray())) {
            MyToash.ToashSuccess(activity, R.string.invite_img_saved);
        }
    }
}
