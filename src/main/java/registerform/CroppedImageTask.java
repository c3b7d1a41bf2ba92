package registerform;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * A cropped picture for the field being edited: it is copied into the form's folder (files/Northwind,
 * emptied when the form closes), the field takes the copy's path, and the form is drawn again.
 */
public final class CroppedImageTask implements Runnable {
    private final Employer_Company_Register activity;
    private final String path;

    public CroppedImageTask(Employer_Company_Register activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        File source = new File(path);
        File folder = new File(activity.getFilesDir(), "Northwind");
        File copy = new File(folder, System.currentTimeMillis() + "_" + source.getName());
        try {
            folder.mkdirs();
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        activity.runOnUiThread(() -> {
            for (HashMap<String, Object> field : activity.getFormFields()) {
                if (String.valueOf(field.get("name")).equals(activity.getCurrentFieldName())) {
                    field.put("id", copy.getAbsolutePath());
                    field.put("value", copy.getAbsolutePath());
                }
            }
            activity.renderFormFields();
        });
    }
}
