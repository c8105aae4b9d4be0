#version 150

uniform sampler2D SceneSampler;

out vec4 fragColor;

void main() {
    fragColor = texelFetch(SceneSampler, ivec2(gl_FragCoord.xy), 0);
}
