package com.garrolix.batchrename.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import java.io.File;
import java.util.Calendar;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.BackgroundExecutor;
import unnamed.CopyCallback;
import unnamed.DispatchRunnable;
import unnamed.UriUtils;
import unnamed.FileUtils;
import unnamed.PostRunnable;
import unnamed.StringUtils;
import unnamed.SwitchRunnable;
import unnamed.WelcomeBaseActivity;
import unnamed.WelcomePresenter;

public class BrWelcomeActivity extends WelcomeBaseActivity implements CopyCallback
{
    public static final AppLogger logger = new AppLogger();

    public ViewGroup layoutMain = null;
    public TextView statusText = null;
    public TextView copyrightText = null;
    public ImageView iconCircle = null;

    public BrWelcomeActivity()
    {
        // Both are set in initContent; until then they are null.
        presenter = null;
        app = null;
    }

    @Override
    public final void initContent(Bundle savedInstanceState)
    {
        app = (AppContext) getApplication();
        WelcomePresenter welcomePresenter = new WelcomePresenter(2, context, this);
        welcomePresenter.callback = this;
        presenter = welcomePresenter;

        // PostRunnable mode 7 is handed to SwitchRunnable mode 3 on BackgroundExecutor, so the
        // background task is queued before the layout is even set.
        Runnable postCallback = new PostRunnable(7, this);
        BackgroundExecutor.execute(new SwitchRunnable(3, this, postCallback));

        setContentView(R.layout.activity_br_welcome);
        layoutMain = findViewById(R.id.layout_main);
        statusText = findViewById(R.id.tv_status);
        copyrightText = findViewById(R.id.tv_copyright);
        iconCircle = findViewById(R.id.icon_circle);

        //旋转动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.boot_circle_rotate);
        iconCircle.startAnimation(animation);

        Calendar c = Calendar.getInstance();
        String filingNumber = context.getString(R.string.bah);
        String year = "" + c.get(Calendar.YEAR);
        String copyright = getString(R.string.copy_right, year);
        if(StringUtils.isNotEmpty(filingNumber))
        {
            copyright = StringUtils.concat(filingNumber, "\n", copyright);
        }
        copyrightText.setText(copyright);
    }

    @Override
    public final void handleIntent()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            BackgroundExecutor.execute(new DispatchRunnable(2,this,intent));
        }
        else
        {
            startMainActivity(null, null);
        }
    }

    public final void startMainActivity(String uri, String filePath)
    {
        Intent intent = new Intent(this, BrMainActivity.class);
        // CLEAR_TOP closes activities above an existing BrMainActivity in the task, and finish()
        // removes the splash so Back does not return to it. Every caller in these files passes
        // null for uri, so KEU carries null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEU", uri);
        intent.putExtra("KEF", filePath);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCopyProgress(File tempFile, long current, long total)
    {
        // Example: current 512 and total 2048 give the text "512/2048", posted to the UI thread
        // through DispatchRunnable mode 3.
        String progress = current + "/" + total;
        runOnSafeUiThread(new DispatchRunnable(3, this, progress));
    }

    @Override
    public final void onCopyDone(File tempFile, boolean success)
    {

    }

    @Override
    public final void onCopyCancel()
    {

    }

    public void resolveUriToPath(Uri uri, String mimeType)
    {
        String path;
        try
        {
            path = UriUtils.getPathFromUri(context, uri);

            // 校验路径是否为支持的格式
            if(StringUtils.isEmpty(path) || !FileUtils.isSupported(path)) {
                // An unsupported or empty path is cleared so the copy fallback below runs; only an
                // exception skips that fallback and opens the main screen with no file.
                path = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            startMainActivity(null, null);
            return;
        }

        if(StringUtils.isEmpty(path))
        {
            // 无法直接获取路径时，复制到缓存目录
            String extFromMime = FileUtils.getExtensionFromMime(mimeType);
            if (StringUtils.isEmpty(extFromMime)) {
                // With no extension known for the MIME type the copy is named with mkv; a dot is
                // added only when missing, so "mp4" and ".mp4" both give ".mp4".
                extFromMime = "mkv";
            }
            String suffix = !extFromMime.startsWith(".") ? "." + extFromMime : extFromMime;

            // The current time in milliseconds makes each copy's name differ from earlier ones in
            // the cache directory.
            File localFile = new File(getCacheDir().getAbsolutePath() + "/tmp_" + System.currentTimeMillis() + suffix);

            // This activity is the copy callback, so progress arrives at onCopyProgress; a false
            // result leaves path empty and the main screen opens without a file.
            if (UriUtils.copyUriToFile(context, uri, localFile, this)) {
                path = localFile.getAbsolutePath();
            }
        }

        if(StringUtils.isEmpty(path))
        {
            startMainActivity(null, null);
        }
        else
        {
            startMainActivity(null, path);
        }
    }
}
