package fm.finch.tv3.utils;

import android.content.Context;
import android.os.Environment;

import fm.finch.tv3.Tv3App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    private static String currentPhotoPath;

    /**
     * A new empty image file in one of the FileProvider's paths (external "Pictures", else the
     * app's files). Its path is kept, since the camera's result carries no data.
     */
    public static File createImageFile() throws IOException {
        Context context = Tv3App.getAppContext();
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) storageDir = context.getFilesDir();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public static String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
