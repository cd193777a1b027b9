// Stand-in for the old PictureSelector (not served): asks the system picker for one image,
// writes it as a compressed JPEG into the app's cache and hands that file to the callback.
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
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                File file = new File(getActivity().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                callback.onSelectSuccess(new LocalMedia(file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
