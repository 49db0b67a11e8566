/*
 * Shows the parts of the URI the activity was opened with. The scheme, host, port, path and the
 * name and page query values are joined, one per line, into a single text view.
 */
package com.lantatia.emulian.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.baas.tbk884.R;

public class SchemeActivity extends AppCompatActivity {

    TextView dataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);

        dataView = (TextView) findViewById(R.id.tv_data);

        // 接收外部传递的参数
        Uri uri = getIntent().getData();

        // getData() is used without a check, so the launching intent is expected to carry a URI.
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // getPort() gives -1 when the URI has no port, and a missing query value is appended as
        // "null"; e.g. a URI with only a name query shows port -1 and page null.
        int port = uri.getPort();
        String path = uri.getPath();
        String name = uri.getQueryParameter("name");
        String page = uri.getQueryParameter("page");

        StringBuilder builder = new StringBuilder("scheme : ");
        builder.append(scheme);
        builder.append("\nhost : ");
        builder.append(host);
        builder.append("\nport : ");
        builder.append(port);
        builder.append("\npath : ");
        builder.append(path);
        builder.append("\nname : ");
        builder.append(name);
        builder.append("\npage : ");
        builder.append(page);

        dataView.setText(builder.toString());
    }
}
