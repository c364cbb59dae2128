/*
 * Opens module one's task screens one at a time with TestBackend.open after a role-1 login. Each
 * endpoint's answer is served by writing a JSON file under its path before the screen opens. A
 * test waits for the list adapter to fill, checks cell text and the request body the screen
 * posted, then follows a click to the next screen. It does that through next, which hosts the
 * fragment named by the intent the previous fragment started. Empty and missing answers are
 * checked through the state of the screen's ManagerEmptyLayout. The user written in setUp supplies
 * the two companies and the default sort values the screens send.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.friendscloudmanager.app.ui.fragments.AnnualTaskFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CapitalBackBuildFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CapitalBackFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CooperationProjectDetailsFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CooperationProjectFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.FinishProductFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ProjectListFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.RegionTaskFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.SwitchCompanyFragment;
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Module one's task screens after a role-1 login, on data the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OneTaskScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // merchantType is 2 here. The two companies feed the company switcher. The two sort lists
        // give the defaults sent later: annualTaskNewSortList gives sortType "1" for the annual
        // task, and productTaskSortList gives "2" and the label 按任务额 for the product and capital
        // screens.
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"9\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":2,"
                + "\"companyList\":[{\"companyId\":1,\"companyName\":\"示例置业\"},{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}],"
                + "\"annualTaskNewSortList\":[{\"name\":\"按完成率\",\"value\":\"1\"}],"
                + "\"productTaskSortList\":[{\"name\":\"按任务额\",\"value\":\"2\"}]}}]");
        backend.start("marketing", "pw");
    }

    private static RecyclerView list(View root, int emptyLayoutId) {
        // The list sits inside ManagerEmptyLayout, which also holds the empty and error states, so
        // the RecyclerView is fetched through the layout rather than by id.
        return ((ManagerEmptyLayout) root.findViewById(emptyLayoutId)).getListView();
    }

    private static Fragment next(Fragment from) {
        // started gives the intent the fragment's activity started, and host gives the fragment
        // that intent hosts.
        return host(started(from));
    }

    /**
     * The method runs in native graphics mode, so paint.measureText returns real widths for the
     * month-label check at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void annualTaskListsTheCitiesAndARowShowsItsProgressPopup() throws Exception {
        backend.write("home/yeartaskdetailed.json", "[{\"cityCompanyId\":2,\"cityCompanyName\":\"华南示例地产公司\","
                + "\"totalObjectiveMoney\":\"7050.20万\",\"totalObjectiveStruggleMoney\":\"7335.10万\",\"totalContractMoney\":\"2528.00万\","
                + "\"percentage\":35.9,\"percentageStruggle\":34.5}]");
        backend.write("home/annualtaskdetailedinfo.json", "{\"nowMonth\":\"6\",\"cityCompanyName\":\"华南示例地产公司\","
                + "\"totalObjectiveMoney\":\"3525.10万\",\"averageObjectiveMoney\":\"587.52万\",\"totalContractMoney\":\"2528.00万\","
                + "\"averageContractMoney\":\"421.33万\",\"percentage\":\"71.7\"}");
        Fragment task = open(AnnualTaskFragment.class, null);
        RecyclerView rows = list(task.requireView(), R.id.emptylayout);
        // The row count is awaited because rows arrive only after the yeartaskdetailed answer is
        // handled.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1", backend.last("home/yeartaskdetailed").getString("sortType"));
        View city = row(rows, 0).itemView;
        // The cell shows the amount without its unit: 7050.20万 becomes 7050.20.
        assertEquals("7050.20", text(city, R.id.tv_totalObjectiveMoney));
        assertEquals(View.VISIBLE, city.findViewById(R.id.tv_tsts).getVisibility());

        // A city click opens a popup attached to the activity window. Its views are searched in
        // the decor view and may be absent until the detail answer arrives, hence the null check
        // inside await.
        city.performClick();
        View window = task.requireActivity().getWindow().getDecorView();
        assertEquals("3525.10万", await(() -> window.findViewById(R.id.tv_sum_money) == null ? null : text(window, R.id.tv_sum_money)));
        // The popup's request carries the clicked row's cityCompanyId, 2.
        assertEquals(2, backend.last("home/annualtaskdetailedinfo").getIntValue("cityCompanyId"));
        assertEquals("421.33万", text(window, R.id.tv_avg_money2));
        // its time progress draws the last month's number whole
        View months = window.findViewById(R.id.hflowview1);
        // A one-element array lets the anonymous Canvas record a value. Each drawText call
        // overwrites it, so the last label drawn leaves its right edge there.
        float[] end = new float[1];
        months.draw(new Canvas(Bitmap.createBitmap(months.getWidth(), months.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // x is treated as the text's centre, so the right edge is x plus half the measured
                // width. For example, a label 20 wide centred at 390 ends at 400.
                end[0] = x + paint.measureText(text) / 2;
            }
        });
        // The last label's right edge must not pass the view's width, so the final month's number
        // is drawn whole.
        assertTrue(end[0] <= months.getWidth());
    }

    @Test
    public void finishProductListsTheCompaniesAndAnEmptyAnswerShowsTheEmptyView() throws Exception {
        backend.write("product/producttaskcompanylist.json", "[{\"companyName\":\"华东示例地产公司\",\"taskMoney\":\"3000.00万\","
                + "\"completeMoney\":\"900.00万\",\"percentage\":30}]");
        Fragment product = open(FinishProductFragment.class, null);
        RecyclerView rows = list(product.requireView(), R.id.emptylayout);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The product screen's default sortType "2" is the productTaskSortList value from setUp.
        assertEquals("2", backend.last("product/producttaskcompanylist").getString("sortType"));
        // 900.00万 is shown as 900.00 in the contract column.
        assertEquals("900.00", text(row(rows, 0).itemView, R.id.tv_contract));

        // The empty answer goes to a freshly opened screen, so the empty case is checked apart
        // from the filled one.
        backend.write("product/producttaskcompanylist.json", "[]");
        Fragment empty = open(FinishProductFragment.class, null);
        View states = empty.requireView().findViewById(R.id.emptylayout);
        // await returns once the empty layout reports a state, and the adapter must then have zero
        // rows.
        await(() -> state(states));
        assertEquals(0, list(empty.requireView(), R.id.emptylayout).getAdapter().getItemCount());
    }

    @Test
    public void regionTaskShowsTheCooperationTotalsAndOpensTheCityProjects() throws Exception {
        backend.write("home/annualtaskcooperationdetailedinfo.json", "{\"cityCompanyName\":\"华南示例地产公司\",\"nowMonth\":\"6\","
                + "\"percentage\":\"35.9%\",\"planPercentage\":\"50%\",\"totalMoney\":\"2528.00万\",\"totalCooperationProject\":\"2个\","
                + "\"totalCooperationProjectMoney\":\"860.00万\",\"totalCooperationProjectProportionMoney\":\"430.00万\","
                + "\"sumAll\":\"3388.00万\",\"sumProportion\":\"2958.00万\"}");
        backend.write("home/annualtaskcooperationprojectlist.json", "[{\"projectNo\":\"P-1\",\"projectName\":\"滨江示例花园\","
                + "\"cooperationCompanys\":\"示例合作方\",\"consolidationTypeStr\":\"并表\",\"totalRoom\":\"36套\",\"totalMoney\":\"520.00万\"}]");
        Bundle args = new Bundle();
        args.putInt("cityCompanyId", 2);
        args.putString("cityCompanyName", "华南示例地产公司");
        // The region screen takes the city id and name as arguments and sends the id with its
        // detail request.
        Fragment region = open(RegionTaskFragment.class, args);
        View root = region.requireView();

        // sumAll appears with its unit, as served.
        assertEquals("3388.00万", shown(root, R.id.tv_sumAll));
        assertEquals(2, backend.last("home/annualtaskcooperationdetailedinfo").getIntValue("cityCompanyId"));
        assertEquals("35.9%", text(root, R.id.tv_actual_progress));
        assertEquals("430.00万", text(root, R.id.tv_totalCooperationProjectProportionMoney));

        // The more-projects link opens the cooperation project list for the same city, whose
        // request carries cityCompanyId 2 as well.
        root.findViewById(R.id.tv_more_project).performClick();
        Fragment projects = next(region);
        assertTrue(projects instanceof CooperationProjectFragment);
        RecyclerView rows = list(projects.requireView(), R.id.emptylayout);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(2, backend.last("home/annualtaskcooperationprojectlist").getIntValue("cityCompanyId"));
        assertEquals("滨江示例花园", text(row(rows, 0).itemView, R.id.tv_cooperation_project));
    }

    @Test
    public void aCooperationProjectOpensItsContractsAndAnEmptyListShowsTheEmptyView() throws Exception {
        // Only projectNo and projectName are served, which is enough for the list to show one row.
        backend.write("home/annualtaskcooperationprojectlist.json", "[{\"projectNo\":\"P-7\",\"projectName\":\"湖畔示例公馆\"}]");
        backend.write("home/annualtaskcooperationprojectcontractlist.json", "[{\"title\":\"一期\",\"totalRoom\":\"20套\","
                + "\"totalArea\":\"1960.00㎡\",\"totalMoney\":\"290.00万\"},{\"title\":\"二期\",\"totalRoom\":\"16套\"}]");
        Bundle args = new Bundle();
        args.putString("cityCompanyName", "华南示例地产公司");
        Fragment projects = open(CooperationProjectFragment.class, args);
        RecyclerView rows = list(projects.requireView(), R.id.emptylayout);
        // These arguments carry no cityCompanyId, yet the list still loads one row.
        await(() -> rows.getAdapter().getItemCount() == 1);

        // The click goes to the more button inside the row, not to the row itself.
        row(rows, 0).itemView.findViewById(R.id.tv_more_project).performClick();
        Fragment details = next(projects);
        assertTrue(details instanceof CooperationProjectDetailsFragment);
        RecyclerView contracts = details.requireView().findViewById(R.id.recyclerView);
        await(() -> contracts.getAdapter().getItemCount() == 2);
        // The details screen sends the clicked project's projectNo, P-7.
        assertEquals("P-7", backend.last("home/annualtaskcooperationprojectcontractlist").getString("projectNo"));
        // The second contract has no totalMoney, yet both contracts are listed.
        assertEquals("290.00万", text(row(contracts, 0).itemView, R.id.tv_totalMoney));

        // The contract list is emptied and the same row is opened again, which starts a new
        // details screen for the empty case.
        backend.write("home/annualtaskcooperationprojectcontractlist.json", "[]");
        row(rows, 0).itemView.findViewById(R.id.tv_more_project).performClick();
        View states = next(projects).requireView().findViewById(R.id.emptylayout);
        await(() -> state(states));
        // With no contracts, the pull-to-refresh view inside the empty layout is hidden.
        assertEquals(View.GONE, ((ManagerEmptyLayout) states).getPullToRefreshView().getVisibility());
    }

    @Test
    public void capitalBackListsCompaniesAndARowOpensItsBuildings() throws Exception {
        backend.write("product/moneycollectingcompanylist.json", "[{\"companyName\":\"华南示例地产公司\",\"taskMoney\":\"12000.00万\","
                + "\"completeMoney\":\"6600.00万\",\"percentage\":55}]");
        backend.write("product/moneycollectingbuildinglist.json", "[{\"buildingName\":\"滨江示例花园\",\"yearAmt\":\"3200.00万\","
                + "\"allAmount\":\"15800.00万\"}]");
        Fragment capital = open(CapitalBackFragment.class, null);
        RecyclerView rows = list(capital.requireView(), R.id.emptylayout);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The default sortType "2" and the order label both come from productTaskSortList in
        // setUp.
        assertEquals("2", backend.last("product/moneycollectingcompanylist").getString("sortType"));
        assertEquals("按任务额", text(capital.requireView(), R.id.tv_order));
        View company = row(rows, 0).itemView;
        // 12000.00万 is split across two views: the number in tv_task and the 万 unit in tv_nuit.
        assertEquals("12000.00", text(company, R.id.tv_task));
        assertEquals("万", text(company, R.id.tv_nuit));

        company.performClick();
        Fragment buildings = next(capital);
        assertTrue(buildings instanceof CapitalBackBuildFragment);
        RecyclerView estates = list(buildings.requireView(), R.id.emptylayout);
        await(() -> estates.getAdapter().getItemCount() == 1);
        // The building list is requested by the clicked row's companyName, starting at pageIndex
        // 1.
        assertEquals("华南示例地产公司", backend.last("product/moneycollectingbuildinglist").getString("companyName"));
        assertEquals(1, backend.last("product/moneycollectingbuildinglist").getIntValue("pageIndex"));
        assertEquals("3200.00", text(row(estates, 0).itemView, R.id.tv_task));
    }

    @Test
    public void capitalBackShowsTheErrorAnswer() throws Exception {
        // No moneycollectingcompanylist file is written, so TestBackend answers with its
        // missing-path error and the empty layout shows it verbatim.
        Fragment capital = open(CapitalBackFragment.class, null);
        View states = capital.requireView().findViewById(R.id.emptylayout);
        assertEquals("接口不存在: product/moneycollectingcompanylist", await(() -> state(states)));
    }

    @Test
    public void switchCompanyReturnsTheCheckedCompanies() throws Exception {
        Bundle args = new Bundle();
        // companyIds "1" makes the first company checked when the screen opens.
        args.putString("companyIds", "1");
        Fragment switcher = open(SwitchCompanyFragment.class, args);
        View root = switcher.requireView();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(((CheckBox) row(rows, 0).itemView.findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) row(rows, 1).itemView.findViewById(R.id.checkBox)).isChecked());
        CheckBox all = root.findViewById(R.id.checkBoxAll);
        assertFalse(all.isChecked());

        // Checking the second company leaves every company checked, so the select-all box follows.
        row(rows, 1).itemView.performClick();
        assertTrue(all.isChecked());
        root.findViewById(R.id.tvSure).performClick();
        Activity host = switcher.requireActivity();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // The result holds the checked ids joined by commas in list order, "1,2", and the host
        // activity finishes.
        assertEquals("1,2", shadowOf(host).getResultIntent().getStringExtra("companyIds"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void projectListShowsTheProjectsOfTheCompaniesAndOpensTheRecording() throws Exception {
        // This answer wraps the list in a data object, unlike the bare arrays served to the other
        // list endpoints.
        backend.write("yuejiahome/getchannelbuildingprojectlist.json", "{\"data\":[{\"buildingProjectId\":11,"
                + "\"buildingProjectName\":\"滨江示例花园\",\"cityName\":\"广州\",\"recordWebUrl\":\"http://127.0.0.1/record/11\"}]}");
        Bundle args = new Bundle();
        args.putString("companyIds", "1,2");
        Fragment projects = open(ProjectListFragment.class, args);
        RecyclerView rows = projects.requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The companyIds argument is forwarded unchanged in the request.
        assertEquals("1,2", backend.last("yuejiahome/getchannelbuildingprojectlist").getString("companyIds"));
        // The select-all bar is hidden on this screen.
        assertEquals(View.GONE, projects.requireView().findViewById(R.id.ll_all_sure).getVisibility());
        View project = row(rows, 0).itemView;
        assertEquals("滨江示例花园", text(project, R.id.tvProject));

        project.performClick();
        // A project click starts an activity whose data is the project's recordWebUrl. The start
        // is read from the application's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/record/11", web.getDataString());
    }
}
