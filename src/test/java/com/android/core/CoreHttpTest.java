/*
 * Robolectric tests for the core library's network, cache, storage and crash code. They run
 * against a small JDK HttpServer on a loopback port that echoes each request. Asynchronous results
 * are collected in lists and polled for while the main looper is idled, so callbacks posted to the
 * main thread can run. The tests cover HTTP through annotated interfaces, the HttpService queue
 * and image loader, the JSON, image and crash caches, the key-value DAO through ThreadProxy, the
 * PostCache table and a download carrying the stored login.
 */
package com.android.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.widget.ImageView;

import com.android.core.anno.Command4Http;
import com.android.core.anno.HttpMethod;
import com.android.core.anno.ParamType;
import com.android.core.anno.ProtcolParam;
import com.android.core.base.AApplication;
import com.android.core.base.inject.RpActivity;
import com.android.core.common.BeanFactory;
import com.android.core.crashlog.ReportHandler;
import com.android.core.dao.DataDao;
import com.android.core.dao.IDaoHolder;
import com.android.core.dao.IData;
import com.android.core.listener.IDataEvent;
import com.android.core.net.http.cache.CacheInterface;
import com.android.core.net.http.cache.CacheProxy;
import com.android.core.net.http.cache.PostCache;
import com.android.core.net.http.proxy.HttpProxy;
import com.android.core.net.http.proxy.ThreadProxy;
import com.android.core.net.http.volley.BitmapCache;
import com.android.core.net.http.volley.CrashCache;
import com.android.core.net.http.volley.FileCache;
import com.android.core.net.http.volley.HttpService;
import com.android.core.net.http.volley.JsonCache;
import com.android.core.util.BasicUtil;
import com.android.core.util.DaoUtil;
import com.android.core.util.DesUtil;
import com.android.core.util.DownloadUtil;
import com.android.core.util.SharedUtil;
import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class CoreHttpTest {

    public interface Api {
        @Command4Http(url = "/get") void get(IDataEvent<String> e, @ProtcolParam("q") String q);

        @Command4Http(url = "/post", method = HttpMethod.POST) void post(IDataEvent<String> e, @ProtcolParam("a") String a);

        @Command4Http(url = "/file", method = HttpMethod.POST_FILE)
        void file(IDataEvent<String> e, @ProtcolParam(value = "f", paramType = ParamType.FILE) String path);

        @Command4Http(url = "/missing") void missing(IDataEvent<String> e);
    }

    private HttpServer server;
    private String base;
    /**
     * Set by the image test before it loads anything.
     */
    private byte[] image;

    /** Answers /img with a 10x8 PNG, /missing with 404, anything else with what it received. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The echo is the path, method, raw query, Content-Type and X-Core header, then a
            // newline and the body. Absent values print as null.
            byte[] out = path.equals("/img") ? image : (path + " " + ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery()
                    + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + ex.getRequestHeaders().getFirst("X-Core")
                    + "\n" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            // /missing answers 404 with the echo still as its body.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, 10 ms apart, for about ten seconds, idling the main looper each
     * round. It then asserts the condition, so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void httpProxySendsGetPostAndMultipart() throws Exception {
        // The first function prefixes the server address to each path. The second adds an X-Core
        // header to every request, which the echo shows.
        Api api = BeanFactory.getInterfaceInstance(Api.class,
                new HttpProxy(url -> base + url, request -> request.addHeader("X-Core", "1")));
        File upload = File.createTempFile("upload", ".txt");
        Files.write(upload.toPath(), "file body".getBytes(UTF_8));
        List<String> got = new ArrayList<>();
        // Each answer is recorded as what:obj, and every case expects what 0.
        IDataEvent<String> event = (what, obj) -> got.add(what + ":" + obj);
        api.get(event, "x y");
        api.post(event, "x y");
        api.file(event, upload.getPath());
        api.missing(event);
        await(() -> got.size() == 4);

        // got is indexed by call order, so the checks rely on answers arriving in the order sent.
        // The space is form-encoded as + in the query, with no Content-Type and an empty body.
        assertEquals("0:/get GET q=x+y null 1\n", got.get(0));
        // POST sends the parameter as a url-encoded form body, not in the query.
        assertTrue(got.get(1), got.get(1).startsWith("0:/post POST null application/x-www-form-urlencoded"));
        assertTrue(got.get(1), got.get(1).endsWith("\na=x+y"));
        // POST_FILE sends a multipart form with a part named f holding the file's contents.
        assertTrue(got.get(2), got.get(2).startsWith("0:/file POST null multipart/form-data"));
        assertTrue(got.get(2), got.get(2).contains("name=\"f\"") && got.get(2).contains("file body"));
        // The 404 still reports what 0, with an empty string as obj.
        assertEquals("0:", got.get(3));
        // a cache proxy call on a method without @Cache returns null
        assertNull(BeanFactory.getInterfaceInstance(CacheInterface.class, new CacheProxy()).cacheGet());
    }

    /**
     * A request that decodes the body as UTF-8 text and adds it to got.
     */
    private Request<String> text(String path, List<String> got) {
        return new Request<String>(base + path, got::add) {
            @Override
            protected String parseResponse(byte[] body) {
                return new String(body, UTF_8);
            }
        };
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void httpServiceQueuesCachesAndLoadsImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        image = png.toByteArray();
        HttpService http = HttpService.VOLLEY;
        List<String> got = new ArrayList<>();

        Request<String> canceled = text("/canceled", got);
        // The tag lets cancelRequest drop this request; the later check shows its answer never
        // reaches got.
        canceled.setTag("tag");
        http.startLoad(canceled);
        http.cancelRequest("tag");
        String key = base + "/cached";
        // With nothing cached, null is returned and the request is sent.
        assertNull(http.startCashLoad(key, text("/cached", got), false));
        await(() -> got.size() == 1);
        String answer = got.get(0);
        assertTrue(answer, answer.startsWith("/cached GET"));
        // Once answered, the same key returns the cached text at once. This call and the next
        // together still add two answers.
        assertEquals(answer, http.startCashLoad(key, text("/cached", got), false));
        // With true, null comes back even though an answer is cached.
        assertNull(http.startCashLoad(key, text("/cached", got), true));
        await(() -> got.size() == 3);
        assertFalse(got.toString(), got.toString().contains("/canceled"));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String img = base + "/img";
        // With no size in the URL the image is cached at 90 by 120, under "#W90#H120" plus the
        // URL.
        http.startImageLoader(view, img);
        await(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 10);
        assertTrue(FileCache.IMGCACHE.hasCacheImg(img, "90", "120"));
        BitmapCache cache = (BitmapCache) http.getImageLoader().getmCache();
        String imgKey = "#W90#H120" + img;
        // Clearing only the memory entry does not lose the bitmap, because getBitmap falls back to
        // FileCache.
        cache.clearCache(imgKey);
        assertEquals(10, cache.getBitmap(imgKey).getWidth()); // read back from FileCache
        // Once the file copy is cleared too, getBitmap returns null.
        FileCache.IMGCACHE.clear(img, "90", "120");
        assertFalse(FileCache.IMGCACHE.hasCacheImg(img, "90", "120"));
        assertNull(cache.getBitmap(imgKey));
        // width and height in the query set the size, which gives the key "#W16#H12" plus the URL.
        String sized = img + "?width=16&height=12";
        http.startImageLoader(view, sized);
        await(() -> cache.getBitmap("#W16#H12" + sized) != null);
        FileCache.IMGCACHE.clear(sized);
        assertNull(cache.getBitmap("#W16#H12" + sized));
        // The file cache matches the exact URL, so the same parameters in another order do not
        // hit.
        assertFalse(FileCache.IMGCACHE.hasCacheImg(img + "?height=12&width=16"));

        ImageView blank = new ImageView(RuntimeEnvironment.getApplication());
        // An empty URL still leaves a drawable on the view.
        http.startImageLoader(blank, "");
        assertNotNull(blank.getDrawable());
    }

    @Test
    public void jsonCacheKeepsAndReturnsJson() {
        JsonCache.CACHE.putJson("k", "{\"a\":1}");
        assertEquals("{\"a\":1}", JsonCache.CACHE.getJson("k"));
        JsonCache.CACHE.clear("k");
        assertFalse(JsonCache.CACHE.hasCache("k"));
        // A missing key reads as an empty string, and a blank key as null.
        assertEquals("", JsonCache.CACHE.getJson("k"));
        assertNull(JsonCache.CACHE.getJson(" "));
        // each read closes its file
        JsonCache.CACHE.putJson("k", "{}");
        // /proc/self/fd lists this process's open descriptors, so fifty reads must leave fewer
        // than fifty extra.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) JsonCache.CACHE.getJson("k");
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    private static IData item(String key, String type, String content) {
        return new IData() {
            @Override public String getType() { return type; }
            @Override public String getString() { return content; }
            @Override public String getKey() { return key; }
        };
    }

    /**
     * Renders a list of IData as key=content pairs separated by spaces.
     */
    private static String rows(Object list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : (List<?>) list) {
            sb.append(((IData) o).getKey()).append('=').append(((IData) o).getString()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void daoHolderThroughThreadProxy() throws Exception {
        // ThreadProxy runs each call asynchronously and reports it through the event as (what,
        // result), so eight calls give eight events.
        IDaoHolder dao = BeanFactory.getInterfaceInstance(IDaoHolder.class, new ThreadProxy());
        List<Object[]> got = new ArrayList<>();
        IDataEvent event = (what, obj) -> got.add(new Object[]{what, obj});
        dao.addItem(event, item("k1", "note", "one"));
        dao.addItem(event, item("k2", "note", "two"));
        dao.addItem(event, item("k1", "note", "uno"));
        dao.getDataWithSizeOrder(event, 0, 1, item("", "note", null), false);
        dao.getDataWithSizeOrder(event, 1, 1, item("", "note", null), false);
        dao.removeItem(event, item("k1", "note", null));
        dao.getData(event, item(null, "note", null));
        dao.addItem(event, null);
        await(() -> got.size() == 8);

        // Adding k1 a second time reports true.
        assertEquals(true, got.get(2)[1]);
        // The first one-row page holds k1 with its new content, so the repeated add replaced the
        // record. The second page holds k2.
        assertEquals("k1=uno", rows(got.get(3)[1]));
        assertEquals("k2=two", rows(got.get(4)[1]));
        // After k1 is removed, only k2 is left.
        assertEquals("k2=two", rows(got.get(6)[1]));
        // Adding null reports what 1 with a null result.
        assertEquals(1, got.get(7)[0]);
        assertNull(got.get(7)[1]);

        // a helper per database name
        new DataDao("a").addItem(item("k", "note", "in a"));
        // Each DataDao name has its own database, so what is added under "a" is not seen under
        // "b".
        assertEquals("", rows(new DataDao("b").getData(item(null, "note", null))));
        assertEquals("k=in a", rows(new DataDao("a").getData(item(null, "note", null))));
    }

    @Test
    public void xutilServiceSavesUpdatesAndDeletesPostCache() {
        Context app = RuntimeEnvironment.getApplication();
        // a database of another version is dropped, its version recorded
        SQLiteDatabase db = app.openOrCreateDatabase("xUtils.db", 0, null);
        // The extra table and version 3 set up a database of another version before the first
        // save.
        db.execSQL("CREATE TABLE old (id TEXT)");
        db.setVersion(3);
        PostCache post = new PostCache(1, "http://h/a", "a=1", "{}", "{\"v\":1}");
        DaoUtil.saveOrUpdate(post);
        assertEquals(3, app.getSharedPreferences(SharedUtil.PREFER_NAME, 0).getInt("DB_VERSION", 0));
        post.setJson("{\"v\":2}");
        DaoUtil.saveOrUpdate(post);
        // Only PostCacheLog remains.
        assertEquals("[PostCacheLog]", tables(db));
        // There is still one row after two saves, because saveOrUpdate updated the record in place
        // with the new json.
        assertEquals("2ce7276502725c281e6d5ae4e55aed55 {\"v\":2}", rows(db));

        DaoUtil.delete(post);
        assertEquals("", rows(db));
        DaoUtil.saveOrUpdate(post);
        // deleteAll empties the table; dropTable then removes it.
        DaoUtil.deleteAll(PostCache.class);
        assertEquals("", rows(db));
        DaoUtil.dropTable(PostCache.class);
        assertEquals("[]", tables(db));
    }

    private static String tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // Android creates android_metadata in such databases, so it is left out.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name <> ?",
                new String[]{"table", "android_metadata"})) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names.toString();
    }

    private static String rows(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.query("PostCacheLog", new String[]{"id", "json"}, null, null, null, null, null)) {
            while (c.moveToNext()) sb.append(c.getString(0)).append(' ').append(c.getString(1));
        }
        return sb.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crashPathSavesScreenAndLogsIntoCrashCache() {
        Robolectric.buildActivity(RpActivity.class).setup();
        // Both are saved so that finally can restore them for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager manager = System.getSecurityManager();
        ReportHandler.install(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // the handler ends with System.exit: keep the test JVM alive
        System.setSecurityManager(new SecurityManager() {
            // Permits everything except exit, which is turned into an exception carrying the
            // status.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The handler is expected to end in System.exit(0).
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(manager);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // saveMyBitmap writes the name plus ".png" into the crash cache directory.
        ReportHandler.saveMyBitmap("screen", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(new File(CrashCache.CACHE.getCacheDir(), "screen.png").length() > 0);
        String files = Arrays.toString(CrashCache.CACHE.getCacheDir().list());
        // The crash left a crash-<number>.png plus event and system log files.
        assertTrue(files, files.matches(".*crash-\\d+\\.png.*"));
        assertTrue(files, files.contains("event-log") && files.contains("system-log"));
        // The handler also kills its own process, as the shadow records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void downloadCarriesTheAuthorizationOfTheStoredLogin() {
        // With no stored login the auth string is empty, and text that is not DES output decodes
        // to an empty string.
        assertEquals("", BasicUtil.getAuth());
        assertEquals("", DesUtil.decode("not DES"));
        // The name and password are stored DES-encoded under USERNAME and PASSWORD.
        SharedUtil.setPreferStr("USERNAME", DesUtil.encode("ann"));
        SharedUtil.setPreferStr("PASSWORD", DesUtil.encode("secret"));
        assertEquals("ann", DesUtil.decode(SharedUtil.getPreferStr("USERNAME")));

        long id = DownloadUtil.DownloadFile("http://localhost:8080/files/a b.mp4?v=1&k=2", "Movies", "a.mp4");
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        // The space in the path is percent-encoded, while the query is kept as given.
        assertEquals("http://localhost:8080/files/a%20b.mp4?v=1&k=2", shadowOf(request).getUri().toString());
        // The download request carries an HTTP Basic Authorization header made from the stored
        // login.
        assertTrue(shadowOf(request).getRequestHeaders().contains(new Pair<>("Authorization", "Basic YW5uOnNlY3JldA==")));
    }
}
