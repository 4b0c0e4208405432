/*
 * Walks a resident through a doctor consultation. The question screen first rejects a short
 * description, then takes a photo through the album flow, and with long enough text opens the
 * question detail screen. That screen's conversation list is checked row by row after a forced
 * layout. A follow-up message joins the conversation, and a separately opened answered
 * consultation is rated, after which its send area is hidden.
 */
package com.prirator.jtys.activity.docconsult;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.activity.PhotoPicDirActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DocConsultActivityTest {

    /**
     * Wraps the detail screen's conversation list so the test can fetch laid-out rows by position.
     */
    private static ConsultRows rows(Activity detail) {
        return new ConsultRows(detail.findViewById(R.id.recyclerView));
    }

    /** 对话列表按屏幕大小排好后的第 n 行 */
    private static final class ConsultRows {
        final RecyclerView rv;

        ConsultRows(RecyclerView rv) {
            this.rv = rv;
        }

        /**
         * Measures and lays the list out at a fixed 480 by 4000 pixels first, because view holders
         * exist only for laid-out positions. A row falling outside that height gives null and so a
         * NullPointerException.
         */
        View row(int n) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            return rv.findViewHolderForAdapterPosition(n).itemView;
        }
    }

    /** A question with a photo reaches the doctor, a follow-up joins the conversation; an answered one is rated. */
    @Test
    public void questionFollowUpAndRating() throws Exception {
        loginTestAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DocConsultActivity ask = start(DocConsultActivity.class, new Intent());
        assertEquals("张三", ((TextView) ask.findViewById(R.id.tv_wz_name)).getText().toString());
        type(ask, R.id.et_instruction, "头晕两天");
        tap(ask, R.id.submit);
        // The four-character description is under the ten-character minimum, so submit is refused
        // with a toast.
        assertEquals("病情描述不能为空，且不得少于10个字", toast());

        tap(ask, R.id.img1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.from_album));
        // The album screen is not run; the test only reads the intent the question screen started.
        Intent album = shadowOf(ask).getNextStartedActivity();
        assertEquals(PhotoPicDirActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(ask.getFilesDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes the decoded bytes of the embedded Base64 string as the picked photo file.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AwAAzgDN1GaQsAAAAABJRU5ErkJggg=="));
        }
        // The path goes into the static Bimp.drr list before the result is delivered, because the
        // returned intent is empty.
        Bimp.drr.add(photo.getPath());
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent());
        // The first slot's delete mark becoming visible shows the photo was taken in.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.img_delet_1).getVisibility());

        type(ask, R.id.et_instruction, "头晕两天，早上量血压150/95，需要调整用药吗？");
        tap(ask, R.id.submit);
        Activity detail = next(ask);
        assertEquals(QuestionDetailActivity.class, detail.getClass());
        // 输入框：对话行里也有 id 为 content 的控件，行排好之前先取
        EditText box = detail.findViewById(com.ixnetia.sts.R.id.content);
        ConsultRows conversation = rows(detail);
        waitFor(() -> conversation.rv.getAdapter().getItemCount() >= 2); // 问题与末尾的“等待回复”行
        // Row 0 is the question itself, shown with its image area because a photo was attached.
        View first = conversation.row(0);
        assertEquals("头晕两天，早上量血压150/95，需要调整用药吗？",
                ((TextView) first.findViewById(com.ixnetia.sts.R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.images).getVisibility());
        box.setText("");
        tap(detail, R.id.tv_send);
        assertEquals("请输入咨询内容", toast());
        box.setText("另外晚上睡不好");
        tap(detail, R.id.tv_send);
        // The follow-up lands in row 1, ahead of the trailing waiting row, so at least three rows
        // are expected.
        waitFor(() -> conversation.rv.getAdapter().getItemCount() >= 3
                && "另外晚上睡不好".equals(((TextView) conversation.row(1).findViewById(com.ixnetia.sts.R.id.content)).getText().toString()));

        // 医生已回复的咨询：评价
        Activity answered = start(QuestionDetailActivity.class, new Intent().putExtra("consultId", "FC1")
                .putExtra("inquiryIden", "320102199001011232").putExtra("position", 0));
        // The consultation loads asynchronously, so the test waits for the evaluate area.
        waitFor(() -> answered.findViewById(R.id.evaluate_ll).getVisibility() == View.VISIBLE);
        tap(answered, R.id.evaluate);
        Dialog evaluate = ShadowDialog.getLatestDialog();
        tap(evaluate.findViewById(R.id.commit));
        assertEquals("请选择评分", toast());
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        tap(evaluate.findViewById(R.id.commit));
        waitFor(() -> "评价成功".equals(toast()));
        // Four stars are expected to read as the satisfied grade, and once rated the send area is
        // gone.
        assertEquals("满意", ((TextView) answered.findViewById(R.id.ratingResult)).getText().toString());
        assertTrue(answered.findViewById(R.id.send_ll).getVisibility() == View.GONE);
    }
}
