/*
 * Holds int tables and positions in them: int arrays from one entry up to 119, and int constants
 * that give positions in some of those arrays. A reader pairs an array with one of its position
 * constants, e.g. styleableFour[styleableFourIndex3]. The position constants are compile-time
 * constants, so javac copies their values into each class that uses them, and those classes must
 * be recompiled after a change. The arrays are built once, when the class is initialized. Nothing
 * here computes a value. Each array lists its values in strictly ascending order.
 */
package app.resource.ids;

// Attribute id arrays; each "IndexN" constant is the position N of an entry in the array it is named after.
public final class StyleableIds {
    /**
     * Has 29 entries. Named positions are 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22 and 25 to 28.
     * Position 28 is the last and gives 2130968945. The first two values match styleableFour's
     * first two. As with every array here, final fixes only which array the field refers to, not
     * its elements, and all readers share this one instance.
     */
    public static final int[] styleableOne = {2130968626, 2130968627, 2130968628, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968702, 2130968709, 2130968710, 2130968722, 2130968755, 2130968756, 2130968760, 2130968761, 2130968762, 2130968769, 2130968777, 2130968804, 2130968813, 2130968833, 2130968837, 2130968838, 2130968888, 2130968891, 2130968935, 2130968945};
    /**
     * Only position 0 exists (styleableTwoIndex0), and any other index throws
     * ArrayIndexOutOfBoundsException. The single value is also styleableNineteen[0].
     */
    public static final int[] styleableTwo = {16842931};
    /**
     * A single entry, read through styleableThreeIndex0.
     */
    public static final int[] styleableThree = {16843071};
    /**
     * Six entries with positions 0, 2, 3, 4 and 5 named; position 1 has no constant.
     * styleableFourIndex3 gives 2130968755, the same value as styleableOne[styleableOneIndex13],
     * but at a different position.
     */
    public static final int[] styleableFour = {2130968626, 2130968627, 2130968663, 2130968755, 2130968891, 2130968945};
    /**
     * No position constant in this class names an entry of this two-entry array.
     */
    public static final int[] styleableFive = {2130968725, 2130968771};
    /**
     * Seven entries, and every position from 0 to 6 has a constant.
     */
    public static final int[] styleableSix = {16842994, 2130968647, 2130968795, 2130968796, 2130968810, 2130968870, 2130968871};
    /**
     * Four entries; positions 1 to 3 are named, but position 0 is not.
     */
    public static final int[] styleableSeven = {16843033, 2130968878, 2130968933, 2130968934};
    /**
     * Four entries, all named. Its first value is also the third entry of styleableTwentyNine.
     */
    public static final int[] styleableEight = {16843074, 2130968930, 2130968931, 2130968932};
    /**
     * Seven entries, all named. Its first value is also the first entry of styleableTen.
     */
    public static final int[] styleableNine = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * The position constants are interleaved rather than grouped by array, and their order has no
     * effect. They are plain numbers with no link to the arrays. If an entry is inserted into or
     * removed from an array, every constant at or after that position in that array must be
     * shifted by one by hand. Each constant must stay below its array's length.
     */
    public static final int styleableFourIndex3 = 3;
    public static final int styleableThirteenIndex0 = 0;
    /**
     * styleableTwentyTwo[18] is 2130968763. All 23 positions of that array, 0 to 22, have
     * constants.
     */
    public static final int styleableTwentyTwoIndex18 = 18;
    /**
     * styleableThirtyOne[17] is 2130968888. That array's positions 0 and 2 to 28 are named, and
     * position 1 is not.
     */
    public static final int styleableThirtyOneIndex17 = 17;
    public static final int styleableFourIndex4 = 4;
    public static final int styleableThirteenIndex1 = 1;
    public static final int styleableTwentyTwoIndex19 = 19;
    public static final int styleableThirtyOneIndex18 = 18;
    public static final int styleableFourIndex5 = 5;
    public static final int styleableThirteenIndex2 = 2;
    public static final int styleableTwentyTwoIndex20 = 20;
    public static final int styleableThirtyOneIndex19 = 19;
    public static final int styleableTwentyTwoIndex21 = 21;
    public static final int styleableThirtyOneIndex20 = 20;
    public static final int styleableFourteenIndex0 = 0;
    public static final int styleableTwentyTwoIndex22 = 22;
    public static final int styleableThirtyOneIndex21 = 21;
    public static final int styleableSixIndex0 = 0;
    public static final int styleableFourteenIndex1 = 1;
    public static final int styleableThirtyOneIndex22 = 22;
    public static final int styleableSixIndex1 = 1;
    public static final int styleableFourteenIndex2 = 2;
    /**
     * Only positions 1, 5, 7 and 8 of the nine-entry styleableTwentyThree are named. Position 8 is
     * its last entry, 2130968885.
     */
    public static final int styleableTwentyThreeIndex1 = 1;
    public static final int styleableThirtyOneIndex23 = 23;
    public static final int styleableSixIndex2 = 2;
    public static final int styleableTwentyThreeIndex5 = 5;
    public static final int styleableThirtyOneIndex24 = 24;
    public static final int styleableSixIndex3 = 3;
    public static final int styleableTwentyThreeIndex7 = 7;
    public static final int styleableThirtyOneIndex25 = 25;
    public static final int styleableSixIndex4 = 4;
    public static final int styleableTwentyThreeIndex8 = 8;
    public static final int styleableThirtyOneIndex26 = 26;
    public static final int styleableSixIndex5 = 5;
    public static final int styleableThirtyOneIndex27 = 27;
    public static final int styleableSixIndex6 = 6;
    public static final int styleableEighteenIndex0 = 0;
    public static final int styleableTwentyFourIndex0 = 0;
    public static final int styleableThirtyOneIndex28 = 28;
    public static final int styleableEighteenIndex1 = 1;
    public static final int styleableTwentyFourIndex1 = 1;
    public static final int styleableSevenIndex1 = 1;
    public static final int styleableEighteenIndex2 = 2;
    public static final int styleableTwentyFourIndex2 = 2;
    /**
     * Only positions 0 and 4 of styleableThirtyTwo are named; 4 is its last entry.
     */
    public static final int styleableThirtyTwoIndex0 = 0;
    public static final int styleableSevenIndex2 = 2;
    public static final int styleableEighteenIndex3 = 3;
    public static final int styleableThirtyTwoIndex4 = 4;
    public static final int styleableSevenIndex3 = 3;
    public static final int styleableEighteenIndex4 = 4;
    public static final int styleableEighteenIndex5 = 5;
    public static final int styleableTwentySixIndex0 = 0;
    public static final int styleableThirtyThreeIndex0 = 0;
    public static final int styleableEightIndex0 = 0;
    public static final int styleableEighteenIndex6 = 6;
    public static final int styleableTwentySixIndex1 = 1;
    public static final int styleableThirtyThreeIndex1 = 1;
    public static final int styleableEightIndex1 = 1;
    public static final int styleableEighteenIndex7 = 7;
    public static final int styleableThirtyThreeIndex2 = 2;
    public static final int styleableEightIndex2 = 2;
    public static final int styleableEighteenIndex8 = 8;
    public static final int styleableEightIndex3 = 3;
    public static final int styleableTwentyEightIndex0 = 0;
    public static final int styleableThirtyFourIndex0 = 0;
    public static final int styleableNineteenIndex0 = 0;
    public static final int styleableTwentyEightIndex1 = 1;
    public static final int styleableThirtyFourIndex1 = 1;
    public static final int styleableNineIndex0 = 0;
    /**
     * Position 3 is the last of styleableNineteen's four entries, giving 16843137.
     */
    public static final int styleableNineteenIndex3 = 3;
    public static final int styleableTwentyEightIndex2 = 2;
    public static final int styleableThirtyFourIndex2 = 2;
    public static final int styleableNineIndex1 = 1;
    public static final int styleableTwentyEightIndex3 = 3;
    public static final int styleableNineIndex2 = 2;
    public static final int styleableTwentyIndex0 = 0;
    public static final int styleableTwentyEightIndex4 = 4;
    public static final int styleableNineIndex3 = 3;
    public static final int styleableTwentyIndex1 = 1;
    public static final int styleableNineIndex4 = 4;
    public static final int styleableOneIndex0 = 0;
    public static final int styleableNineIndex5 = 5;
    public static final int styleableTwentyOneIndex0 = 0;
    /**
     * Positions 0, 2 to 5 and 10 to 12 of the 13-entry styleableThirty are named. Position 12
     * gives 2130968913, which is also the last entry of styleableTen.
     */
    public static final int styleableThirtyIndex0 = 0;
    public static final int styleableOneIndex1 = 1;
    public static final int styleableNineIndex6 = 6;
    public static final int styleableTwentyOneIndex1 = 1;
    public static final int styleableThirtyIndex2 = 2;
    public static final int styleableOneIndex2 = 2;
    public static final int styleableTwentyOneIndex2 = 2;
    public static final int styleableThirtyIndex3 = 3;
    public static final int styleableOneIndex3 = 3;
    /**
     * Positions 1 to 5 of styleableTen are named; 0, 6 and 7 are not. Position 1 gives 2130968621.
     */
    public static final int styleableTenIndex1 = 1;
    public static final int styleableTwentyOneIndex3 = 3;
    public static final int styleableThirtyIndex4 = 4;
    public static final int styleableOneIndex7 = 7;
    public static final int styleableTenIndex2 = 2;
    public static final int styleableTwentyOneIndex4 = 4;
    public static final int styleableThirtyIndex5 = 5;
    public static final int styleableOneIndex9 = 9;
    public static final int styleableTenIndex3 = 3;
    public static final int styleableTwentyOneIndex5 = 5;
    public static final int styleableThirtyIndex10 = 10;
    public static final int styleableOneIndex10 = 10;
    public static final int styleableTenIndex4 = 4;
    public static final int styleableThirtyIndex11 = 11;
    public static final int styleableOneIndex12 = 12;
    public static final int styleableTenIndex5 = 5;
    public static final int styleableTwentyTwoIndex0 = 0;
    public static final int styleableThirtyIndex12 = 12;
    public static final int styleableOneIndex13 = 13;
    public static final int styleableTwentyTwoIndex1 = 1;
    public static final int styleableOneIndex14 = 14;
    public static final int styleableElevenIndex0 = 0;
    public static final int styleableTwentyTwoIndex2 = 2;
    public static final int styleableThirtyOneIndex0 = 0;
    public static final int styleableOneIndex15 = 15;
    public static final int styleableElevenIndex1 = 1;
    public static final int styleableTwentyTwoIndex3 = 3;
    public static final int styleableThirtyOneIndex2 = 2;
    public static final int styleableOneIndex17 = 17;
    /**
     * styleableEleven has 119 entries, and only positions 0, 1, 79 and 109 to 118 are named.
     * Position 79 gives 2130968821. Positions 109 to 118 are the last ten entries, 2130968962
     * through 2130968971.
     */
    public static final int styleableElevenIndex79 = 79;
    public static final int styleableTwentyTwoIndex4 = 4;
    public static final int styleableThirtyOneIndex3 = 3;
    public static final int styleableOneIndex20 = 20;
    public static final int styleableElevenIndex109 = 109;
    public static final int styleableTwentyTwoIndex5 = 5;
    public static final int styleableThirtyOneIndex4 = 4;
    public static final int styleableOneIndex22 = 22;
    public static final int styleableElevenIndex110 = 110;
    public static final int styleableTwentyTwoIndex6 = 6;
    public static final int styleableThirtyOneIndex5 = 5;
    public static final int styleableOneIndex25 = 25;
    public static final int styleableElevenIndex111 = 111;
    public static final int styleableTwentyTwoIndex7 = 7;
    public static final int styleableThirtyOneIndex6 = 6;
    public static final int styleableOneIndex26 = 26;
    public static final int styleableElevenIndex112 = 112;
    public static final int styleableTwentyTwoIndex8 = 8;
    public static final int styleableThirtyOneIndex7 = 7;
    public static final int styleableOneIndex27 = 27;
    public static final int styleableElevenIndex113 = 113;
    public static final int styleableTwentyTwoIndex9 = 9;
    public static final int styleableThirtyOneIndex8 = 8;
    public static final int styleableOneIndex28 = 28;
    public static final int styleableElevenIndex114 = 114;
    public static final int styleableTwentyTwoIndex10 = 10;
    public static final int styleableThirtyOneIndex9 = 9;
    public static final int styleableElevenIndex115 = 115;
    public static final int styleableTwentyTwoIndex11 = 11;
    public static final int styleableThirtyOneIndex10 = 10;
    /**
     * The only valid position of each one-entry array here is 0.
     */
    public static final int styleableTwoIndex0 = 0;
    public static final int styleableElevenIndex116 = 116;
    public static final int styleableTwentyTwoIndex12 = 12;
    public static final int styleableThirtyOneIndex11 = 11;
    public static final int styleableElevenIndex117 = 117;
    public static final int styleableTwentyTwoIndex13 = 13;
    public static final int styleableThirtyOneIndex12 = 12;
    public static final int styleableThreeIndex0 = 0;
    public static final int styleableElevenIndex118 = 118;
    public static final int styleableTwentyTwoIndex14 = 14;
    public static final int styleableThirtyOneIndex13 = 13;
    public static final int styleableTwentyTwoIndex15 = 15;
    public static final int styleableThirtyOneIndex14 = 14;
    public static final int styleableFourIndex0 = 0;
    public static final int styleableTwelveIndex0 = 0;
    public static final int styleableTwentyTwoIndex16 = 16;
    public static final int styleableThirtyOneIndex15 = 15;
    public static final int styleableFourIndex2 = 2;
    public static final int styleableTwentyTwoIndex17 = 17;
    public static final int styleableThirtyOneIndex16 = 16;
    /**
     * Eight entries. Its last two values equal styleableThirty's positions 11 and 12.
     */
    public static final int[] styleableTen = {16842804, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968742, 2130968913};
    /**
     * The longest table, with 119 entries in ascending order.
     */
    public static final int[] styleableEleven = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968620, 2130968638, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968649, 2130968650, 2130968659, 2130968660, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968695, 2130968707, 2130968708, 2130968711, 2130968713, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968760, 2130968768, 2130968793, 2130968794, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968821, 2130968822, 2130968823, 2130968832, 2130968834, 2130968841, 2130968842, 2130968843, 2130968844, 2130968856, 2130968862, 2130968863, 2130968864, 2130968875, 2130968876, 2130968895, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968924, 2130968948, 2130968949, 2130968950, 2130968951, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971};
    public static final int[] styleableTwelve = {2130968615};
    public static final int[] styleableThirteen = {16843173, 16843551, 2130968616};
    public static final int[] styleableFourteen = {16843015, 2130968651, 2130968652};
    /**
     * Eight entries, with no position constant in this class.
     */
    public static final int[] styleableFifteen = {2130968618, 2130968619, 2130968631, 2130968668, 2130968715, 2130968752, 2130968874, 2130968926};
    /**
     * Six consecutive values, from 2130968743 to 2130968748, with no position constants.
     */
    public static final int[] styleableSixteen = {2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748};
    public static final int[] styleableSeventeen = {2130968741, 2130968749, 2130968750};
    public static final int[] styleableEighteen = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968710, 2130968712, 2130968808, 2130968868};
    public static final int[] styleableNineteen = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableTwenty = {16843436, 16843437};
    /**
     * Five of its six values also appear in styleableTwentyTwo, at other positions. For example,
     * styleableTwentyOneIndex2 selects 16843156 here, but styleableTwentyTwo[2] is 16842960. A
     * position constant is valid only for the array it is named after.
     */
    public static final int[] styleableTwentyOne = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableTwentyTwo = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968617, 2130968681, 2130968763, 2130968764, 2130968815, 2130968867, 2130968952};
    public static final int[] styleableTwentyThree = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968835, 2130968885};
    public static final int[] styleableTwentyFour = {16843126, 16843465, 2130968816};
    /**
     * A single entry with no position constant.
     */
    public static final int[] styleableTwentyFive = {2130968880};
    public static final int[] styleableTwentySix = {2130968817, 2130968820};
    /**
     * 17 entries, none with a position constant in this class.
     */
    public static final int[] styleableTwentySeven = {16842970, 16843039, 16843296, 16843364, 2130968662, 2130968680, 2130968706, 2130968753, 2130968765, 2130968781, 2130968839, 2130968840, 2130968853, 2130968854, 2130968886, 2130968892, 2130968961};
    public static final int[] styleableTwentyEight = {16842930, 16843126, 16843131, 16843362, 2130968833};
    /**
     * 14 entries, none named by a position constant here.
     */
    public static final int[] styleableTwentyNine = {16843044, 16843045, 16843074, 2130968869, 2130968877, 2130968893, 2130968894, 2130968896, 2130968927, 2130968928, 2130968929, 2130968953, 2130968954, 2130968955};
    public static final int[] styleableThirty = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968742, 2130968913};
    /**
     * 29 entries, like styleableOne, but with different values from position 0 onward.
     */
    public static final int[] styleableThirtyOne = {16842927, 16843072, 2130968646, 2130968664, 2130968665, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968804, 2130968805, 2130968807, 2130968811, 2130968812, 2130968833, 2130968888, 2130968889, 2130968890, 2130968935, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944};
    public static final int[] styleableThirtyTwo = {16842752, 16842970, 2130968818, 2130968819, 2130968925};
    public static final int[] styleableThirtyThree = {16842964, 2130968629, 2130968630};
    /**
     * Three entries, all named. Its first value, 16842994, is also styleableSix[0].
     */
    public static final int[] styleableThirtyFour = {16842960, 16842994, 16842995};
}
