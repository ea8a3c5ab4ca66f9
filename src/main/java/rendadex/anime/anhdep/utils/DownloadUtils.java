/*
 * Saves the image at a URL into a folder under the shared Pictures directory and reports the
 * outcome through OnTaskCompleted. Glide downloads the URL into a cache file and the SimpleTarget
 * copies that file into the folder. MediaScannerConnection then indexes the copy, and its callback
 * moves to the main thread through RxJava before the listener receives the content uri. The
 * anonymous callbacks hold the listener until the download and scan finish, and each listener call
 * is skipped when the listener is null.
 */
package rendadex.anime.anhdep.utils;

import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import rendadex.anime.anhdep.MyApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadUtils {
    /**
     * The listener may be null. On success, onCompleted is called once on the main thread after
     * the scan. On an IOException or a failed download, only onErrorLoad is called.
     */
    public static void downloadUrlImageToStorage(String urlImage, String nameImage, final OnTaskCompleted listener) {
        // An invalid url ends the call before any download starts, and the listener then gets
        // onErrorLoad with "url null" followed by onCompleted with a null uri.
        if (!CommonUtils.isStringDataValid(urlImage)) {
            if (listener != null) {
                listener.onErrorLoad("url null");
                listener.onCompleted(null);
            }
            return;
        }

        // The given name wins only when it is valid and contains a dot. Otherwise the text after
        // the url's last slash is used, so url "x/y/pic.png" with name "cat" gives "pic.png". A
        // url whose last slash is not after index 0, such as "pic.png", falls back to the given
        // name.
        final String finalNameImage = CommonUtils.isStringDataValid(nameImage) && nameImage.contains(".") ?
                nameImage :
                urlImage.lastIndexOf("/") > 0 ?
                        urlImage.substring(urlImage.lastIndexOf("/") + 1)
                        : nameImage;
        // Glide.with on the application instance ties the load to the application lifecycle rather
        // than to a screen, and downloadOnly hands the target the downloaded source file instead
        // of a decoded image.
        Glide.with(MyApplication.getInstance())
                .downloadOnly()
                .load(urlImage)
                .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The folder name is the app name with accents stripped and
                                // trimmed, plus " Images". FileOutputStream overwrites any file of
                                // the same name in that folder.
                                File fileCache = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        CommonUtils.stripAccents(MyApplication.getInstance().getString(rendadex.anime.anhdep.R.string.app_name)).trim() + " Images");
                                // mkdirs returns false both when the folder already exists and
                                // when it cannot be created, and the result is only logged. A
                                // folder that could not be made surfaces as an IOException from
                                // FileOutputStream.
                                CommonUtils.showLogDebug("Folder have exist" + fileCache.mkdirs());
                                File fileImage = new File(fileCache, finalNameImage);
                                // A name without an extension is only logged, and the copy still
                                // goes ahead.
                                if (!finalNameImage.contains(".")) {
                                    CommonUtils.showLogDebug("Khong dung format");
                                }

                                // Both streams are closed also when the copy throws.
                                try (InputStream inputStream = new BufferedInputStream(new FileInputStream(resource));
                                     OutputStream output = new FileOutputStream(fileImage)) {
                                    // The copy moves 1024 bytes at a time and stops when read
                                    // returns -1 at the end of the file.
                                    byte[] buffer = new byte[1024];
                                    int lenghtOfFile;

                                    while ((lenghtOfFile = inputStream.read(buffer)) > 0) {
                                        output.write(buffer, 0, lenghtOfFile);
                                    }
                                    output.flush();
                                    output.close();
                                    inputStream.close();

                                    // Passing null MIME types lets the scanner infer the type from
                                    // the file extension. The scan is asynchronous, so onCompleted
                                    // fires after this callback has returned.
                                    MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{
                                                    fileImage.toString()},
                                            null, new MediaScannerConnection.MediaScannerConnectionClient() {
                                                @Override
                                                public void onScanCompleted(String path, final Uri uri) {
                                                    // A failed scan gives a null uri, which Rx does
                                                    // not carry, so the path goes through instead.
                                                    Observable.just(path)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<String>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(String value) {
                                                                    // The listener receives the uri captured from the
                                                                    // scan callback, not the emitted path.
                                                                    if (listener != null) {
                                                                        listener.onCompleted(uri);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onMediaScannerConnected() {
                                                }
                                            });

                                } catch (IOException ioe) {
                                    // This covers failures while opening the cache file, creating
                                    // the target file or copying. No onCompleted follows, and
                                    // nothing is logged when the listener is null.
                                    if (listener != null) {
                                        CommonUtils.showLogDebug(ioe.getMessage());
                                        listener.onErrorLoad(ioe.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Glide could not fetch the url, so no file is written and no scan
                                // runs.
                                if (listener != null) {
                                    listener.onErrorLoad("download failed");
                                }
                            }
                        }
                );
    }

    /**
     * onErrorLoad runs on the caller's thread for an invalid url and from Glide's target callbacks
     * otherwise.
     */
    public interface OnTaskCompleted {
        void onCompleted(Uri uriImageDownloaded);

        void onErrorLoad(String error);
    }
}
