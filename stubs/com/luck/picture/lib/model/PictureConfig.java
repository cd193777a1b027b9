// Stand-in for PictureSelector (not served): picks one image with the system picker,
// hands back a compressed JPEG of it in the app's cache.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> result);

        void onSelectSuccess(LocalMedia result);
    }

    public static PictureConfig getInstance() {
        return new PictureConfig();
    }

    /**
     * In this stub, a headless fragment starts the system ACTION_PICK picker and returns one JPEG
     * at quality 80 through onSelectSuccess(LocalMedia), whereas PictureSelector opens its own
     * gallery screen.
     */
    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "picture").commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {

        private OnSelectResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            File file = new File(getActivity().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                 FileOutputStream out = new FileOutputStream(file)) {
                BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            callback.onSelectSuccess(new LocalMedia(file.getAbsolutePath()));
        }
    }
}
