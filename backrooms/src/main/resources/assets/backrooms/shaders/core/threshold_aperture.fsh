#version 150

uniform sampler2D PortalSampler;

out vec4 fragColor;

void main() {
    fragColor = texelFetch(PortalSampler, ivec2(gl_FragCoord.xy), 0);
}
