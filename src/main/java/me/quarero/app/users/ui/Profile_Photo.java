/*
 * Lets the user pick a new profile picture from the gallery, crop it to a square and upload it as
 * their profile image. Picking and cropping both go through startActivityForResult. ImgLoader
 * decodes the gallery result off the main thread and then starts UCrop, which writes into
 * destinationFile; the crop result is read back, shown and sent to storage. The fragment is its
 * own upload listener: onSuccess resolves the download URL, saves it on the shared Users object
 * locally and remotely, and pops back, while onFailure restores the choose button.
 */
package me.quarero.app.users.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;
import com.peasx.app.droidglobal.http.connect.NetRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import me.quarero.app.R;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.fire.FStorage;
import me.quarero.lib.utils.image.GalleryReader;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.uiutils.ProgressDailog;
import me.quarero.lib.utils.xtra.Permissions;

public class Profile_Photo extends Fragment implements OnSuccessListener<UploadTask.TaskSnapshot>, OnFailureListener {
    /**
     * Has no initializer, so its value is 0, and gallery results are matched against 0.
     */
    private static int REQ_GALLERY;//loading image from gallery
    View root;
    Users users;
    AppObserver observer;
    TextView l_message;
    ImageView imageView;
    Button btnChoose;
    ProgressBar progress;
    LinearLayout layout_btn;
    GalleryReader reader;
    /**
     * An absolute path in the app's private files directory. It is both the crop output and the
     * upload source.
     */
    String destinationFile;
    String file_name;

    public Profile_Photo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.profile_photo, container, false);
            // init runs only on the first inflate, after onAttach has filled users.
            init();
        }
        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // init reads the id and image from this value, so the observer must already hold a user
        // when the fragment attaches.
        users = observer.getUsers().getValue();
    }

    private void init() {
        imageView = root.findViewById(R.id.image_preview);
        progress = root.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        l_message = root.findViewById(R.id.l_message);
        btnChoose = root.findViewById(R.id.btn_save);
        layout_btn = root.findViewById(R.id.layout_btn);

        reader = new GalleryReader(getActivity());
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        // One file per user. For example, id "u42" gives "u42.png" under getFilesDir(), so a new
        // crop overwrites the previous one.
        file_name = users.getId() + ".png";
        destinationFile = getActivity().getFilesDir() + "/" + file_name;
        // Shows the current image, with img_item as the placeholder.
        PicassoSetter.set(getActivity(), users.getImage(), R.drawable.img_item, imageView);
    }


    private void openGallery() {
        // Stops if Permissions.storagePermission returns false. Nothing here retries after the
        // permission result, so the user has to tap again.
        if (!Permissions.storagePermission(getActivity(), 1))
            return;
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, REQ_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_GALLERY) {//LOAD IMAGE FROM GALLERY
            if (resultCode != Activity.RESULT_OK)
                return;
            // ImgLoader decodes the picked image and then starts the crop itself.
            new ImgLoader().execute(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//HANDLE CROP RESPONSE
            //LOAD AND SHOW IMAGE-uploadImage
            reader.setImage(destinationFile);
            // reader loads the cropped file, so the preview shows exactly what is uploaded.
            imageView.setImageBitmap(reader.getBitmap());
            uploadImage(); //SEND IMAGE TO FIREBASE STORE
        } else {
            Log.d(NetRequest.TAG, "Error in loading/cropping image");
        }
    }

    //=================IMAGE UPLOAD
    private void uploadImage() {
        // Hiding the choose button stops a second pick from starting during the upload. onFailure
        // brings it back.
        btnChoose.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        l_message.setText("Processing image...");

        // This fragment acts as both the success and the failure listener.
        new FStorage().uploadProfileImage(destinationFile, this, this);
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // The upload snapshot does not carry the download URL, so a second asynchronous call
        // fetches it.
        taskSnapshot.getMetadata().getReference().getDownloadUrl()
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (!task.isSuccessful()) {
                            // A failed URL lookup ends in the same retry state as a failed upload.
                            onFailure(task.getException());
                            return;
                        }
                        String url = task.getResult().toString();
                        // Changes the Users instance that the observer's LiveData also holds. The
                        // user is then saved remotely, cached locally and posted again so other
                        // observers see the new image.
                        users.setImage(url);
                        new Db_UserSave().updateImage(users);
                        new Db_UserSave(getActivity()).setUsers(users).saveToLocal();
                        observer.getUsers().setValue(users);
                        Log.d("IMAGE_URL", task.getResult().toString());
                        PicassoSetter.reset(getActivity(), url, R.drawable.imc_logo_android, imageView);
                        // Leaves this screen once everything is saved.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
        // Runs as soon as the URL request is sent, not after it finishes. The upload itself has
        // already completed, so only the local copy is removed.
        deleteLocalFile();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        btnChoose.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        l_message.setText("Processing failed. Retry");
    }

    private void deleteLocalFile() {
        File file = new File(destinationFile);
        if (file.isFile() && file.exists())
            file.delete();
    }
    //==============END IMAGE UPLOAD

    //+++++++++++++SUB-CLASSES
    //ASYNC IMAGE LOADER
    class ImgLoader extends AsyncTask<Intent, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a blocking progress dialog while the image is decoded.
            ProgressDailog.getInstance(getActivity()).show(true);
        }

        @Override
        protected Integer doInBackground(Intent... intents) {
            // Runs on a background thread. reader keeps the loaded image, so onPostExecute can
            // read its URI afterwards.
            reader.loadImage(intents[0]);
            // onPostExecute does not read this result.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer x) {
            super.onPostExecute(x);
            ProgressDailog.getInstance(getActivity()).show(false);

            //START CROP LIB
            Uri destUri = Uri.fromFile(new File(destinationFile));

            // Crops the picked image to a 1:1 ratio, at most 600 by 600 pixels, into
            // destinationFile. Passing this fragment makes the crop result arrive in its
            // onActivityResult with UCrop.REQUEST_CROP.
            UCrop.of(reader.getImageUri(), destUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(600, 600)
                    .start(getContext(), Profile_Photo.this, UCrop.REQUEST_CROP);
        }
    }//end class ImgLoader
}
