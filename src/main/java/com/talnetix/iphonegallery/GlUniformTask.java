/*
 * Sets one uniform on a GPUImage filter's shader program as a Runnable that can be queued to the
 * thread owning the GL context. Type 0 uploads a single vec3; any other type uploads one 4x4
 * matrix.
 */
package com.talnetix.iphonegallery;

import android.opengl.GLES20;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.nio.FloatBuffer;

public final class GlUniformTask implements Runnable {
    public final int type;
    public final GPUImageFilter program;
    public final int location;
    public final float[] values;

    public GlUniformTask(GPUImageFilter glProgram, int i, float[] fArr, int i2) {
        this.type = i2;
        this.program = glProgram;
        this.location = i;
        this.values = fArr;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.program.ifNeedInit();
                FloatBuffer buffer = FloatBuffer.wrap(this.values);
                // Reads the first three floats; the value goes to the program currently in use.
                GLES20.glUniform3fv(this.location, 1, buffer);
                break;
            default:
                this.program.ifNeedInit();
                // Needs at least 16 floats from index 0, in column-major order because transpose
                // is false.
                GLES20.glUniformMatrix4fv(this.location, 1, false, this.values, 0);
                break;
        }
    }
}
