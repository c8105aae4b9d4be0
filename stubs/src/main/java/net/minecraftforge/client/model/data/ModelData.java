// Stand-in for Forge 47's ModelData (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.model.data;

/** Extra data for a block's model; none is used here. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
