// Stand-in for AndEngine's VertexBufferObjectManager: a plain holder passed to shapes; no rendering, no OpenGL.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
