#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(c.r * 0.7, c.g * 0.85, min(c.b * 1.2, 1.0), c.a);
}
