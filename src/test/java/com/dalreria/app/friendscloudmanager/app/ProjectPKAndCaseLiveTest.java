package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.friendscloudmanager.app.ui.fragments.ProjectPKFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ProjectPKHorizontalFragment;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Module one's project PK (and its landscape list) for a role-1 login, on data the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProjectPKAndCaseLiveTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"1\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        backend.sample("home").sample("yuejialive");
        backend.start("marketing", "pw");
    }

    /** The PK screen the way the home page opens it: a filter with the home card's time type. */
    private static ProjectPKFragment openPK(int timeType) {
        FiltrateInfo filter = new FiltrateInfo();
        filter.timeType = timeType;
        Bundle bundle = new Bundle();
        bundle.putSerializable("filtrateKey", filter);
        return (ProjectPKFragment) open(ProjectPKFragment.class, bundle);
    }

    @Test
    public void projectPKShowsTheTotalsAndRowsFiltersByWinAndOpensTheLandscapeList() {
        ProjectPKFragment pk = openPK(4);
        View root = pk.requireView();
        assertEquals("3", await(() -> text(root, R.id.tv_project_num).isEmpty() ? null : text(root, R.id.tv_project_num)));
        RecyclerView list = ((com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout) root.findViewById(R.id.emptylayout)).getListView();
        assertEquals("南湾府", text(row(list, 2).itemView, R.id.tv_city));
        assertEquals(4, backend.last("home/projectcomparisonlist").getIntValue("timeType"));
        assertFalse(backend.last("home/projectcomparisonlist").containsKey("winType"));
        assertTrue(text(root, R.id.tv_time_change).startsWith("本月"));

        root.findViewById(R.id.rb_success).performClick();
        await(() -> backend.last("home/projectcomparisonlist").getIntValue("winType") == 1);

        root.findViewById(R.id.image_full).performClick();
        Intent landscape = shadowOf(pk.requireActivity()).getNextStartedActivity();
        assertEquals(HorizontalActivity.class.getName(), landscape.getComponent().getClassName());
        ProjectPKHorizontalFragment horizontal = (ProjectPKHorizontalFragment) host(landscape, HorizontalActivity.class);
        View hroot = horizontal.requireView();
        assertEquals("2", await(() -> text(hroot, R.id.tv_win_num).isEmpty() ? null : text(hroot, R.id.tv_win_num)));
        assertTrue(text(hroot, R.id.tv_month).startsWith("本月"));
    }

    @Test
    public void aFailedPKListShowsItsError() {
        backend.delete("home/projectcomparisonlist.json");
        ProjectPKFragment pk = openPK(3);
        assertEquals("接口不存在: home/projectcomparisonlist", await(() -> state(pk.requireView().findViewById(R.id.emptylayout))));
    }
}
