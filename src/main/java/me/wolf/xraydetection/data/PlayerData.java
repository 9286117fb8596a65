/*
 * Keeps nineteen plain int counters for one player, one per ore type that the players table
 * tracks, each with a getter and a setter and no other logic. PlayerManager creates one for each
 * joining player and fills every counter from its matching column. It holds the object while the
 * player is online and writes each counter back to that column when they leave or the server
 * stops. A new object starts with every count at zero.
 */
package me.wolf.xraydetection.data;

/**
 * One player's count of each ore type mined, as stored in the players table.
 */
public class PlayerData {

    /**
     * Overworld ore counts, moved to and from the Coal, Iron, Gold, Redstone, Lapis, Diamonds,
     * Emeralds and Copper columns.
     */
    private int coal;
    private int iron;
    private int gold;
    private int redstone;
    private int lapis;
    private int diamonds;
    private int emeralds;
    private int copper;
    /**
     * The deep fields hold the deepslate variants, which go through SQLiteManager's getDeepslate
     * and setDeepslate methods into the deep-prefixed columns; deepCopper comes first, as
     * deepcopper does in the table.
     */
    private int deepCopper;
    private int deepCoal;
    private int deepIron;
    private int deepGold;
    private int deepRedstone;
    private int deepLapis;
    private int deepDiamonds;
    private int deepEmeralds;
    /**
     * Nether counts, mapped to the ancientdebris, nethergold and netherquartz columns.
     */
    private int ancientDebris;
    private int netherGold;
    private int netherQuartz;

    public int getCoal() {
        return coal;
    }

    /**
     * Plain assignment with no bounds check, so any int, negatives included, is stored as given
     * and is what PlayerManager writes on the next save.
     */
    public void setCoal(int coal) {
        this.coal = coal;
    }

    public int getIron() {
        return iron;
    }

    public void setIron(int iron) {
        this.iron = iron;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getRedstone() {
        return redstone;
    }

    public void setRedstone(int redstone) {
        this.redstone = redstone;
    }

    public int getLapis() {
        return lapis;
    }

    public void setLapis(int lapis) {
        this.lapis = lapis;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getEmeralds() {
        return emeralds;
    }

    public void setEmeralds(int emeralds) {
        this.emeralds = emeralds;
    }

    public int getCopper() {
        return copper;
    }

    public void setCopper(int copper) {
        this.copper = copper;
    }

    public int getDeepCopper() {
        return deepCopper;
    }

    public void setDeepCopper(int deepCopper) {
        this.deepCopper = deepCopper;
    }

    public int getDeepCoal() {
        return deepCoal;
    }

    public void setDeepCoal(int deepCoal) {
        this.deepCoal = deepCoal;
    }

    public int getDeepIron() {
        return deepIron;
    }

    public void setDeepIron(int deepIron) {
        this.deepIron = deepIron;
    }

    public int getDeepGold() {
        return deepGold;
    }

    public void setDeepGold(int deepGold) {
        this.deepGold = deepGold;
    }

    public int getDeepRedstone() {
        return deepRedstone;
    }

    public void setDeepRedstone(int deepRedstone) {
        this.deepRedstone = deepRedstone;
    }

    public int getDeepLapis() {
        return deepLapis;
    }

    public void setDeepLapis(int deepLapis) {
        this.deepLapis = deepLapis;
    }

    public int getDeepDiamonds() {
        return deepDiamonds;
    }

    public void setDeepDiamonds(int deepDiamonds) {
        this.deepDiamonds = deepDiamonds;
    }

    public int getDeepEmeralds() {
        return deepEmeralds;
    }

    public void setDeepEmeralds(int deepEmeralds) {
        this.deepEmeralds = deepEmeralds;
    }

    public int getAncientDebris() {
        return ancientDebris;
    }

    public void setAncientDebris(int ancientDebris) {
        this.ancientDebris = ancientDebris;
    }

    public int getNetherGold() {
        return netherGold;
    }

    public void setNetherGold(int netherGold) {
        this.netherGold = netherGold;
    }

    public int getNetherQuartz() {
        return netherQuartz;
    }

    public void setNetherQuartz(int netherQuartz) {
        this.netherQuartz = netherQuartz;
    }
}
