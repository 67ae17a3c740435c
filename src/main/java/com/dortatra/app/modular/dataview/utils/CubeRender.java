/*
 * Draws a textured rectangular box with OpenGL ES 1.x fixed-function calls, as the renderer of a
 * GLSurfaceView. The constructor builds native buffers of positions, byte indices and texture
 * coordinates from fixed arrays and decodes the texture bitmap. onSurfaceCreated sets depth and
 * texture state and uploads that bitmap. onSurfaceChanged sets the viewport and a fixed camera
 * aimed at the origin, and onDrawFrame redraws the box each frame. The box's orientation comes
 * from rotate(), which stores three angles that the next onDrawFrame applies.
 */
package com.dortatra.app.modular.dataview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import com.dortatra.app.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CubeRender implements GLSurfaceView.Renderer {
    /**
     * Box size along x, y and z. The vertex and texture arrays below are computed from these once,
     * during field initialization, so changing them later does not reshape the box; they must also
     * stay declared above those arrays for the initializers to compile.
     */
    private float length = 12;
    private float width = 8;
    private float height = 4;
    // 材质的顶点索引
    private byte[] data_triangles = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, // 上下
            12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25,26, 27,28, 29,30, 31,32, 33,34, 35,
    };



    //顶点位置
    private float[] data_vertices = {
            -length / 2.0f, -width / 2.0f, -height / 2.0f,
            -length / 2.0f, width / 2.0f, -height / 2.0f,
            length / 2.0f, width / 2.0f, -height / 2.0f,
            length / 2.0f, width / 2.0f, -height / 2.0f,
            length / 2.0f, -width / 2.0f, -height / 2.0f,
            -length / 2.0f, -width / 2.0f, -height / 2.0f,
            -length / 2.0f, -width / 2.0f, height / 2.0f,
            length / 2.0f, -width / 2.0f, height / 2.0f,
            length / 2.0f, width / 2.0f, height / 2.0f,
            length / 2.0f, width / 2.0f, height / 2.0f,
            -length / 2.0f, width / 2.0f, height / 2.0f,
            -length / 2.0f, -width / 2.0f, height / 2.0f,
            -length / 2.0f, -width / 2.0f, -height / 2.0f,
            length / 2.0f, -width / 2.0f, -height / 2.0f,
            length / 2.0f, -width / 2.0f, height / 2.0f,
            length / 2.0f, -width / 2.0f, height / 2.0f,
            -length / 2.0f, -width / 2.0f, height / 2.0f,
            -length / 2.0f, -width / 2.0f, -height / 2.0f,
            length / 2.0f, -width / 2.0f, -height / 2.0f,
            length / 2.0f, width / 2.0f, -height / 2.0f,
            length / 2.0f, width / 2.0f, height / 2.0f,
            length / 2.0f, width / 2.0f, height / 2.0f,
            length / 2.0f, -width / 2.0f, height / 2.0f,
            length / 2.0f, -width / 2.0f, -height / 2.0f,
            length / 2.0f, width / 2.0f, -height / 2.0f,
            -length / 2.0f, width / 2.0f, -height / 2.0f,
            -length / 2.0f, width / 2.0f, height / 2.0f,
            -length / 2.0f, width / 2.0f, height / 2.0f,
            length / 2.0f, width / 2.0f, height / 2.0f,
            length / 2.0f, width / 2.0f, -height / 2.0f,
            -length / 2.0f, width / 2.0f, -height / 2.0f,
            -length / 2.0f, -width / 2.0f, -height / 2.0f,
            -length / 2.0f, -width / 2.0f, height / 2.0f,
            -length / 2.0f, -width / 2.0f, height / 2.0f,
            -length / 2.0f, width / 2.0f, height / 2.0f,
            -length / 2.0f, width / 2.0f, -height / 2.0f,
    };
    // 纹理位置
    private float[] data_tvertices = {
            height / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height *2+ length *2) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height *2+ length *2) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length *2) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), 0,
            (height + length) / (length * 2 + height * 2), 0,
            height / (length * 2 + height * 2), 0,
            height / (length * 2 + height * 2), height / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), height / (height * 2 + width),
            (height *2+ length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            (height + length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), 1,
            height / (length * 2 + height * 2), 1,
            (height + length) / (length * 2 + height * 2), 1,
            (height + length) / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            height / (length * 2 + height * 2), height / (height * 2 + width),
            height / (length * 2 + height * 2), (height + width) / (height * 2 + width),
            0, (height + width) / (height * 2 + width),
            0, (height + width) / (height * 2 + width),
            0, height / (height * 2 + width),
            height / (length * 2 + height * 2), height / (height * 2 + width),

    };

    /**
     * Decoded in the constructor and uploaded later on the GL thread in onSurfaceCreated. The
     * upload recycles it, so a later surface decodes it again from res.
     */
    Bitmap bitmap = null;
    private Resources res;

    /**
     * Built from data_vertices: 36 positions of 3 floats each, six per face and none shared
     * between faces, so each face corner can carry its own texture coordinate.
     */
    private FloatBuffer vertices;
    private ByteBuffer triangles;
    /**
     * Texture coordinates lay the six faces out on one bitmap as an unfolded cross, with u divided
     * by 2*length+2*height and v by 2*height+width. With 12, 8 and 4 these are 32 and 16. The
     * bottom face (z = -2) covers u 0.125–0.5 and v 0.25–0.75, and the top face covers u 0.625–1
     * on the same rows. The y = -4 and y = +4 faces take v 0–0.25 and 0.75–1, and the x = +6 and x
     * = -6 faces take u 0.5–0.625 and 0–0.125.
     */
    private FloatBuffer tvertices;
    private  int texture;

    /**
     * Rotation angles in degrees about x, y and z, written by rotate and read by onDrawFrame.
     */
    private float[] mDegree = new float[3];

    /**
     * The arrays are already filled by field initializers when this runs. The bitmap needs a
     * Context, so it is decoded here, while its upload waits for the GL thread.
     */
    public CubeRender(Context context) {
        createBuffer();
        res = context.getResources();
        bitmap = BitmapFactory.decodeResource(res, R.mipmap.axis);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //禁用抖动
        gl.glDisable(GL10.GL_DITHER);
        //白色背景
        gl.glClearColor(1f, 1f, 1f,1);
        // Together with the depth clear in onDrawFrame, this hides farther faces behind nearer
        // ones whatever order the triangles are drawn in.
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        // 开启纹理
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Runs on every surface creation, so a new GL context gets a freshly generated and
        // uploaded texture.
        loadTextuer(gl);
    }

    private void loadTextuer(GL10 gl) {
        try{
            int[] textures = new int[1];
            // 生成纹理
            gl.glGenTextures(1, textures, 0);
            // The name is kept so onDrawFrame can bind it.
            texture = textures[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            // 设置纹理过滤
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);// 线性滤波
            // 设置X轴方向变换
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            // 设置Y轴方向变换
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
            // 加载位图
            if (bitmap == null || bitmap.isRecycled()) {
                // The first call uses the bitmap from the constructor; later calls decode it again
                // because the finally block below recycled it.
                bitmap = BitmapFactory.decodeResource(res, R.mipmap.axis);
            }
            // Uploads only level 0 with no mipmaps, which fits the non-mipmap GL_NEAREST
            // minification filter set above.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        } catch (Exception e) {
        } finally {
            // Runs whether or not the upload threw, so the bitmap's pixel memory is released
            // either way.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Uses a 45° vertical field of view, and a height of 0 is divided as 1. A 1080x1920
        // surface gives an aspect of 0.5625. The eye is about 21.2 units from the origin and the
        // box's half-diagonal is about 7.5, so the box lies well inside the 0.1–200 depth range.
        GLU.gluPerspective(gl, 45.0f, (float) width / (height == 0 ? 1 : height), 0.1f, 200.0f);
        // Multiplied onto the projection matrix, so the camera stays put while onDrawFrame resets
        // only the modelview. The eye sits at (0,-15,15) with +z up, looking down at 45° from the
        // -y side.
        GLU.gluLookAt(gl, 0, -15, 15, 0, 0, 0, 0, 0, 1.0f);
    }
    /**
     * Copies the first three entries, so degrees needs at least three; the caller's array is not
     * kept and may be reused.
     */
    public void rotate(float[] degrees){
        for(int i=0;i<3;i++){
            mDegree[i] = degrees[i];
        }
    }
    @Override
    public void onDrawFrame(GL10 gl) {
        // 清理屏幕
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        // Reset every frame so the angles act as absolute values rather than building up across
        // frames.
        gl.glLoadIdentity();
        // 控制立方体旋转
        gl.glRotatef(mDegree[2], 0.0f, 0.0f, 1.0f);
        // Each glRotatef multiplies on the right, so a vertex is turned about x first, then y,
        // then z. For example, {90,0,0} turns the +y face to point along +z.
        gl.glRotatef(mDegree[1], 0.0f, 1.0f, 0.0f);
        gl.glRotatef(mDegree[0], 1.0f, 0.0f, 0.0f);

        // 启用顶点缓存
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // 纹理坐标支持
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // 设置绕为正面
        gl.glFrontFace(GL10.GL_CW);
        // 设置顶点缓存数据
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        // The k-th coordinate pair belongs to the k-th position in vertices.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tvertices);
        // 选择纹理
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        // 绘制
        gl.glDrawElements(GL10.GL_TRIANGLES, triangles.remaining(), GL10.GL_UNSIGNED_BYTE, triangles);
        // 禁止顶点数组和纹理坐标数组
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    private void createBuffer() {
        vertices = new BufferUtil().fBuffer(data_vertices);
        // 创建顶点绘制索引数组ByteBuffer
        triangles = ByteBuffer.allocate(data_triangles.length * 2);
        // put advances the position past the 36 indices; resetting it to 0 makes GL read from the
        // first index.
        triangles.put(data_triangles);
        triangles.position(0);
        tvertices = new BufferUtil().fBuffer(data_tvertices);
    }

    /**
     * A non-static inner class used by createBuffer; each call there makes a new instance.
     */
    public class BufferUtil {

        /**
         * Holds the buffer most recently returned by fBuffer.
         */
        public FloatBuffer floatBuffer;// 缓冲

        // 顶点数组缓冲区
        public FloatBuffer fBuffer(float data[]) {
            // Create the buffers 初始化字节数组 *4(float 占据字节数)
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Float.BYTES);
            // A direct buffer in native byte order is needed because GL reads the raw memory; in
            // the wrong order each float would be read with its bytes swapped.
            byteBuffer.order(ByteOrder.nativeOrder());
            floatBuffer = byteBuffer.asFloatBuffer();
            floatBuffer.put(data);
            // GL reads from the current position, so it is rewound after put.
            floatBuffer.position(0);
            return floatBuffer;
        }
    }

}
