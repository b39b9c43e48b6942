/*
 * Holds one player's recipe draft: type, id, group, furnace experience and cooking time, plus
 * whether an existing recipe is being edited. Every constructor chains to the six-argument one, so
 * the field initialisers are always overwritten. The id and edit flag are fixed after
 * construction, while type, group and furnace values change through their setters.
 */
package net.velvato.recipes.data;

/**
 * Per-player editor state that lives between opening and closing the editor and across chat
 * input. editMode is passed on to registerNewRecipe.
 */
public class PlayerEditSession {

  private final boolean editMode;
  private RecipeType type;
  private final String id;
  private String group;
  /**
   * Both initial values are replaced in the constructor; the 100 never survives construction.
   */
  private float furnaceExp = 0.0f;
  private int furnaceCookingTime = 100;

  public PlayerEditSession(final RecipeType tpye, final String id, final String group) {
    // Without furnace values, experience 0.0 and cooking time 0 are stored, not 100.
    this(tpye, id, group, 0.0f, 0, false);
  }

  public PlayerEditSession(final RecipeType tpye, final String id, final String group, final boolean editmode) {
    this(tpye, id, group, 0.0f, 0, editmode);
  }

  public PlayerEditSession(final RecipeType type, final String id, final String group, final float exp, final int cookingTime) {
    this(type, id, group, exp, cookingTime, false);
  }

  public PlayerEditSession(final RecipeType type, final String id, final String group, final float exp, final int cookingTime, final boolean editmode) {
    this.type = type;
    this.id = id;
    this.group = group;

    this.furnaceExp = exp;
    this.furnaceCookingTime = cookingTime;
    editMode = editmode;
  }

  public boolean isEditMode() {
    return editMode;
  }

  public RecipeType getType() {
    return this.type;
  }

  public void setType(final RecipeType type) {
    this.type = type;
  }

  public String getId() {
    return this.id;
  }

  public String getGroup() {
    return this.group;
  }

  public void setGroup(final String group) {
    this.group = group;
  }

  public float getFurnaceExp() {
    return this.furnaceExp;
  }

  public void setFurnaceExp(final float furnaceExp) {
    this.furnaceExp = furnaceExp;
  }

  public int getFurnaceCookingTime() {
    return this.furnaceCookingTime;
  }

  public void setFurnaceCookingTime(final int furnaceCookingTime) {
    this.furnaceCookingTime = furnaceCookingTime;
  }

}
