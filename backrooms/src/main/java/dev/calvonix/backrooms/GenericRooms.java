/*
 * Describes 150 room layouts as pure functions of a template number and cell coordinates. The tens
 * digit picks a family, a shape recipe, and the units digit shifts and resizes that recipe's
 * rectangles, frames and gaps. A cell covered by any of the family's shapes returns RoomPlan.WALL,
 * otherwise RoomPlan.OPEN; nothing is stored, so equal arguments always give the same answer.
 */
package dev.calvonix.backrooms;

public final class GenericRooms {
    private GenericRooms() {}
    /**
     * Bounds are inclusive on every side, so inRect(x, z, 3, 3, 4, 4) covers four cells.
     */
    private static boolean inRect(int x, int z, int x0, int z0, int x1, int z1) { return x >= x0 && x <= x1 && z >= z0 && z <= z1; }
    /**
     * Radius is inclusive: near(7, 5, 2) is true, which makes a gap built from radius r 2r + 1
     * cells wide.
     */
    private static boolean near(int value, int center, int radius) { return Math.abs(value - center) <= radius; }
    /**
     * Keeps only the one-cell border of the inclusive rectangle; a 3 by 3 frame leaves its centre
     * open.
     */
    private static boolean frame(int x, int z, int x0, int z0, int x1, int z1) {
        return inRect(x, z, x0, z0, x1, z1) && (x == x0 || x == x1 || z == z0 || z == z1);
    }

    /** Returns 0 for an open cell and 2 for structural cover in the given room template. */
    public static int cell(int template, int x, int z) {
        // Out-of-range templates are rejected rather than wrapped.
        if (template < 0 || template >= 150) throw new IllegalArgumentException("Generic room " + template);
        // Template 47 gives family 4 and variation 7; templates 140 to 149 form family 14 and fall
        // to the default branch.
        int family = template / 10, variation = template % 10;
        boolean blocked = false;
        switch (family) {
            // Three pillars stepping 9 in x; with variation 7 and i = 0, x0 = 5 and z0 = 11,
            // spanning x 5 to 7 and z 11 to 19.
            case 0: for (int i = 0; i < 3; i++) { int x0 = 4 + i * 9 + variation % 3, z0 = 4 + (i * 5 + variation) % 8; blocked |= inRect(x, z, x0, z0, x0 + 1 + variation / 5, z0 + 6 + (variation + i) % 5); }
                    blocked |= inRect(x, z, 5 + variation % 4, 25, 12 + variation, 26); break;
            case 1: for (int i = 0; i < 4; i++) for (int j = 0; j < 3; j++) { int x0 = 3 + i * 7 + (j % 2) * (variation % 3), z0 = 4 + j * 9 + (i + variation) % 3; blocked |= inRect(x, z, x0, z0, x0 + 1 + (i + variation) % 3, z0 + 1 + (j + variation) % 2 + variation / 6); } break;
            // Each frame loses a 3-cell opening on its x = x0 + w side, centred on z0 + 2 or z0 +
            // 3.
            case 2: for (int i = 0; i < 4; i++) { int x0 = 3 + (i % 2) * 17, z0 = 3 + (i / 2) * 17; int w=5+(variation+i)%5, d=4+(variation*2+i)%5; blocked |= frame(x,z,x0,z0,x0+w,z0+d) && !(x==x0+w&&near(z,z0+2+(variation+i)%2,1)); } break;
            // Strips every 7 in z, each cut by a gap 3 or 5 cells wide in x.
            case 3: for (int i = 0; i < 4; i++) { int z0=4+i*7; blocked |= inRect(x,z,3+(variation+i)%3,z0,27-(variation+i)%4,z0+(variation/5)) && !near(x,6+(variation*3+i*5)%19,1+(variation+i)%2); } break;
            // && binds tighter than ||, so each a && !b term is one shape: two frames with
            // doorways, then two solid blocks.
            case 4: blocked=frame(x,z,3,4,12+variation%5,13+variation/4)&&!(z==13+variation/4&&near(x,7+variation%4,2))||frame(x,z,18-variation/5,18,28,27-variation%3)&&!(x==18-variation/5&&near(z,22+variation%3,1))||inRect(x,z,23-variation%4,5,25-variation%4,9+variation/3)||inRect(x,z,5,22-variation%4,8+variation/3,25-variation%4); break;
            // Three solid blocks each minus an overlapping cutout, plus one plain block.
            case 5: blocked=inRect(x,z,3,3,11+variation%4,12+variation/5)&&!inRect(x,z,6+variation%3,7,16,16)||inRect(x,z,20-variation/4,3,28,11+variation%4)&&!inRect(x,z,16,6+variation%4,24-variation/5,16)||inRect(x,z,4,21-variation%4,12+variation/5,28)&&!inRect(x,z,8,16,16,25-variation/4)||inRect(x,z,22-variation/3,23-variation%2,26,26+variation%2); break;
            case 6: for (int i = 0; i < 3; i++) { int x0=4+i*9, z0=4+(variation+i)%4; blocked |= inRect(x,z,x0,z0,x0+1+variation%2,z0+3+(variation+i)%4) || inRect(x,z,x0+2+(variation+i)%3,22-variation%4,x0+4+(variation+i)%3,26); } break;
            // Three frames each missing one whole side.
            case 7: blocked=frame(x,z,3,3,11+variation%4,12+variation/5)&&z!=12+variation/5||frame(x,z,19-variation/4,4,28,13+variation%4)&&x!=19-variation/4||frame(x,z,6+variation%3,22-variation/4,22+variation%4,28)&&z!=22-variation/4; break;
            // Each piece is an L made of a bar along x and a bar along z sharing the corner x0,
            // z0.
            case 8: for (int i=0;i<4;i++) { int x0=4+(i%2)*17,z0=4+(i/2)*17; int l=4+(variation+i)%6; blocked|=inRect(x,z,x0,z0,x0+l,z0+variation/5)||inRect(x,z,x0,z0,x0+variation/5,z0+4+(variation*2+i)%5); } blocked|=inRect(x,z,11+variation%4,8,12+variation%4,11); break;
            case 9: for(int i=0;i<3;i++){int z0=4+i*10; blocked|=inRect(x,z,3,z0,8+(variation+i)%6,z0+1+variation/5)||inRect(x,z,21-(variation*2+i)%5,z0+2,28,z0+3+variation/5);} blocked|=inRect(x,z,6+variation%3,24,7+variation%3,28); break;
            // Six frames with a 3-cell door, on the z = z0 side when i + variation is even,
            // otherwise on the x = x0 + w side.
            case 10:for(int i=0;i<6;i++){int x0=3+(i%3)*9,z0=4+(i/3)*18; int w=4+(variation+i)%3,d=4+(variation/3+i)%4; blocked|=frame(x,z,x0,z0,x0+w,z0+d)&&(((i+variation)%2==0)?!(z==z0&&near(x,x0+2,1)):!(x==x0+w&&near(z,z0+2,1)));} break;
            case 11:for(int i=0;i<4;i++){int x0=4+(i%2)*16,z0=4+(i/2)*16; blocked|=inRect(x,z,x0,z0,x0+3+(variation+i)%4,z0+2+variation/5)||inRect(x,z,x0+2,z0+2,x0+5+(variation+i)%3,z0+5+(variation+i)%4);} break;
            // One large frame opened by 5-cell bands around z = 8 + variation % 5 and x = 20 -
            // variation % 4, plus two solid blocks.
            case 12:blocked=frame(x,z,4+variation%3,4,26-variation/4,26-variation%3)&&!(near(z,8+variation%5,2)||near(x,20-variation%4,2))||inRect(x,z,7,20-variation%4,10+variation%3,22-variation%4)||inRect(x,z,21-variation%3,8,23-variation%3,11+variation/4); break;
            case 13:blocked=inRect(x,z,3,6+variation%4,12+variation/3,7+variation%4)||inRect(x,z,8+variation%3,3,9+variation%3,12)||inRect(x,z,19-variation/4,22-variation%3,28,23-variation%3)||inRect(x,z,23-variation%4,18,24-variation%4,28)||inRect(x,z,23-variation/3,4,26,6+variation%4)||inRect(x,z,4,23-variation/3,7+variation%3,26); break;
            default:for(int i=0;i<4;i++){int x0=3+i*7,z0=4+(i+variation)%3; blocked|=inRect(x,z,x0,z0,x0+1+variation%3,z0+3+(variation+i)%5)||inRect(x,z,x0+variation%2,21-(variation+i)%3,x0+2+(variation+i)%2,26);} blocked|=inRect(x,z,8+variation%3,12,11+variation%3,13); break;
        }
        return blocked ? RoomPlan.WALL : RoomPlan.OPEN;
    }
}
