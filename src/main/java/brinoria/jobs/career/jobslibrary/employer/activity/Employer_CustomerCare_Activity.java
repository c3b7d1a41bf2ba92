package brinoria.jobs.career.jobslibrary.employer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The employer home's customer care: a mail to the library's team (the address the employee
 * home's Feedback writes to) and back.
 */
public final class Employer_CustomerCare_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customercare_lay);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.mail_crd).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:jobs@acme.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Employer support");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
