/*
 * Collects a post's title and body and sends them, with the ids the screen was opened with, to the
 * news service's publish method through a queued task. A tap on submit is refused while the
 * trimmed title is empty; otherwise the button is disabled and a PublishTask is queued. The task
 * ends in success, which shows the server's message, returns RESULT_OK and closes the screen, or
 * in fail, which re-enables the button and shows the error.
 */
package com.pelmedor.publish;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contribute (投稿) screen: a post's title and text, submitted to the part that the screen was
 * opened for; the screen closes once the post is taken.
 */
public class PublishActivity extends Activity {
    private EditText title;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ((TextView) findViewById(R.id.title_bar_title)).setText(
                getString(R.string.publish_title) + " · " + getIntent().getStringExtra("partName"));
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (EditText) findViewById(R.id.publish_title);
        content = (EditText) findViewById(R.id.publish_content);
        // The caller's text, if any, becomes the editable starting body.
        content.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(title.getText().toString().trim())) {
                    Toast.makeText(PublishActivity.this, R.string.publish_need_title, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so repeated taps cannot queue the same post again; fail turns it back
                // on.
                v.setEnabled(false);
                ConcurrenceExcutor.getInstance().appendTask(new PublishTask());
            }
        });
    }

    /** Sends the post; the server's word on it is shown. */
    private class PublishTask extends BaseTask {
        /**
         * Filled once, when the task is made on the tap, so edits after the tap do not reach the
         * server.
         */
        private final JsonObject post = new JsonObject();
        private String message;

        PublishTask() {
            post.addProperty("appId", getIntent().getStringExtra("appId"));
            post.addProperty("parentId", getIntent().getStringExtra("parentId"));
            post.addProperty("partId", getIntent().getStringExtra("partId"));
            // The type extra falls back to 0 when the intent carries none.
            post.addProperty("type", getIntent().getIntExtra("type", 0));
            post.addProperty("title", title.getText().toString());
            post.addProperty("content", content.getText().toString());
            post.addProperty("userId", ContextDTO.getCurrentUserId());
        }

        @Override
        public void doTask() throws JHException {
            try {
                String answer = ContextDTO.getWebClient().request(AddressConfig.getInstance().getAddress("NewsAddress")
                        + "Pelmedor.AMP.News.SV.NewsSV.svc/PublishNews", post.toString());
                JSONObject result = new JSONObject(answer);
                // Read before the success flag, so a refused post carries the server's own message
                // into fail.
                message = result.getString("Message");
                // A refusal thrown here is not among the caught types, so it reaches fail with the
                // server's message.
                if (!result.getBoolean("IsSuccess")) {
                    throw new JHException(message);
                }
            } catch (ContextDTO.UnInitiateException | JSONException e) {
                // A client that was never set up, or an answer that is not the expected JSON,
                // becomes one generic failure text.
                throw new JHException(getString(R.string.publish_failed));
            }
        }

        @Override
        public void success() {
            Toast.makeText(PublishActivity.this, message, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the screen that opened this one that the post was taken.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void fail(String errorMessage) {
            findViewById(R.id.publish_submit).setEnabled(true);
            Toast.makeText(PublishActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
