package app.blend.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat activity that the decorate editors extend. */
public class BaseActivity extends AppCompatActivity {
}
