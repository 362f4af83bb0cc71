/*
 * Holds constant data and no behaviour: 280 int index constants, each a zero-based position, and
 * 33 int arrays of attribute ids. A value is read by pairing an array with an index constant, so
 * array[index] gives the id stored at that position. The class does not record which index belongs
 * to which array. Every array with more than one entry is in strictly ascending order with no
 * repeats. Index values run from 0 to 62, matching the 63 entries of the longest array.
 */
package app.ui.styles;

/**
 * Attribute indices into the styleable arrays below, and the attribute
 * resource ids that make up each styleable.
 */
public final class StyleableAttrTable
{
  /**
   * Each index constant is a compile-time constant, so the Java compiler copies its value into
   * every class that reads it; a changed value only reaches those classes once they are
   * recompiled. A value is valid only for an array longer than it: 5 needs at least 6 entries,
   * which 14 of the 33 arrays below have.
   */
  public static final int styleIndex001 = 5;
  public static final int styleIndex002 = 2;
  public static final int styleIndex003 = 11;
  public static final int styleIndex004 = 0;
  public static final int styleIndex005 = 2;
  /**
   * 38 is past the end of every array except attrIds05 (42 entries, positions 0 to 41) and
   * attrIds32 (63 entries), so it can only address one of those two.
   */
  public static final int styleIndex006 = 38;
  public static final int styleIndex007 = 6;
  public static final int styleIndex008 = 3;
  public static final int styleIndex009 = 12;
  public static final int styleIndex010 = 3;
  public static final int styleIndex011 = 39;
  public static final int styleIndex012 = 7;
  public static final int styleIndex013 = 4;
  public static final int styleIndex014 = 13;
  public static final int styleIndex015 = 0;
  public static final int styleIndex016 = 4;
  public static final int styleIndex017 = 40;
  public static final int styleIndex018 = 8;
  public static final int styleIndex019 = 5;
  public static final int styleIndex020 = 14;
  public static final int styleIndex021 = 5;
  public static final int styleIndex022 = 41;
  public static final int styleIndex023 = 9;
  public static final int styleIndex024 = 6;
  public static final int styleIndex025 = 15;
  public static final int styleIndex026 = 0;
  public static final int styleIndex027 = 6;
  /**
   * From 42 upward a value exceeds attrIds05's last position, 41, so attrIds32 is the only array
   * these constants can index without an ArrayIndexOutOfBoundsException.
   */
  public static final int styleIndex028 = 42;
  public static final int styleIndex029 = 10;
  public static final int styleIndex030 = 16;
  public static final int styleIndex031 = 1;
  public static final int styleIndex032 = 7;
  public static final int styleIndex033 = 43;
  public static final int styleIndex034 = 11;
  /**
   * Position 0 fits every array, since none is empty. attrIds07, attrIds11, attrIds14, attrIds24,
   * attrIds25, attrIds26 and attrIds31 hold a single id, so 0 is the only index that fits them.
   */
  public static final int styleIndex035 = 0;
  public static final int styleIndex036 = 19;
  public static final int styleIndex037 = 2;
  public static final int styleIndex038 = 8;
  public static final int styleIndex039 = 44;
  public static final int styleIndex040 = 20;
  public static final int styleIndex041 = 3;
  public static final int styleIndex042 = 9;
  public static final int styleIndex043 = 45;
  public static final int styleIndex044 = 0;
  /**
   * Constants with equal values, such as this one and the one just above, are interchangeable as
   * numbers. Each still names a position in the array it is used with, so swapping them reads a
   * different id whenever the arrays differ.
   */
  public static final int styleIndex045 = 0;
  public static final int styleIndex046 = 4;
  public static final int styleIndex047 = 10;
  public static final int styleIndex048 = 46;
  public static final int styleIndex049 = 1;
  public static final int styleIndex050 = 1;
  public static final int styleIndex051 = 0;
  public static final int styleIndex052 = 5;
  public static final int styleIndex053 = 12;
  public static final int styleIndex054 = 47;
  public static final int styleIndex055 = 2;
  public static final int styleIndex056 = 1;
  public static final int styleIndex057 = 6;
  public static final int styleIndex058 = 14;
  public static final int styleIndex059 = 48;
  public static final int styleIndex060 = 3;
  public static final int styleIndex061 = 0;
  public static final int styleIndex062 = 2;
  public static final int styleIndex063 = 7;
  public static final int styleIndex064 = 49;
  public static final int styleIndex065 = 4;
  public static final int styleIndex066 = 1;
  public static final int styleIndex067 = 8;
  public static final int styleIndex068 = 0;
  public static final int styleIndex069 = 50;
  public static final int styleIndex070 = 5;
  public static final int styleIndex071 = 1;
  public static final int styleIndex072 = 9;
  public static final int styleIndex073 = 51;
  public static final int styleIndex074 = 6;
  public static final int styleIndex075 = 0;
  public static final int styleIndex076 = 2;
  public static final int styleIndex077 = 0;
  public static final int styleIndex078 = 52;
  public static final int styleIndex079 = 7;
  public static final int styleIndex080 = 1;
  public static final int styleIndex081 = 3;
  public static final int styleIndex082 = 0;
  public static final int styleIndex083 = 1;
  public static final int styleIndex084 = 55;
  public static final int styleIndex085 = 8;
  public static final int styleIndex086 = 2;
  public static final int styleIndex087 = 4;
  public static final int styleIndex088 = 1;
  public static final int styleIndex089 = 2;
  public static final int styleIndex090 = 56;
  public static final int styleIndex091 = 9;
  public static final int styleIndex092 = 3;
  public static final int styleIndex093 = 5;
  public static final int styleIndex094 = 2;
  public static final int styleIndex095 = 3;
  public static final int styleIndex096 = 57;
  public static final int styleIndex097 = 10;
  public static final int styleIndex098 = 4;
  public static final int styleIndex099 = 6;
  public static final int styleIndex100 = 3;
  public static final int styleIndex101 = 4;
  public static final int styleIndex102 = 58;
  public static final int styleIndex103 = 11;
  public static final int styleIndex104 = 5;
  public static final int styleIndex105 = 7;
  public static final int styleIndex106 = 4;
  public static final int styleIndex107 = 5;
  public static final int styleIndex108 = 59;
  public static final int styleIndex109 = 12;
  public static final int styleIndex110 = 6;
  public static final int styleIndex111 = 8;
  public static final int styleIndex112 = 5;
  public static final int styleIndex113 = 6;
  public static final int styleIndex114 = 60;
  public static final int styleIndex115 = 13;
  public static final int styleIndex116 = 7;
  public static final int styleIndex117 = 6;
  public static final int styleIndex118 = 7;
  public static final int styleIndex119 = 61;
  public static final int styleIndex120 = 14;
  public static final int styleIndex121 = 8;
  public static final int styleIndex122 = 0;
  public static final int styleIndex123 = 7;
  public static final int styleIndex124 = 8;
  /**
   * 62 is the last position of attrIds32 and the largest value among the index constants; an id
   * appended to that array would need a constant of 63 to reach it.
   */
  public static final int styleIndex125 = 62;
  public static final int styleIndex126 = 15;
  public static final int styleIndex127 = 9;
  public static final int styleIndex128 = 1;
  public static final int styleIndex129 = 9;
  public static final int styleIndex130 = 16;
  public static final int styleIndex131 = 10;
  public static final int styleIndex132 = 2;
  public static final int styleIndex133 = 0;
  public static final int styleIndex134 = 10;
  public static final int styleIndex135 = 0;
  public static final int styleIndex136 = 17;
  public static final int styleIndex137 = 11;
  public static final int styleIndex138 = 3;
  public static final int styleIndex139 = 1;
  public static final int styleIndex140 = 11;
  public static final int styleIndex141 = 1;
  public static final int styleIndex142 = 18;
  public static final int styleIndex143 = 12;
  public static final int styleIndex144 = 4;
  public static final int styleIndex145 = 2;
  public static final int styleIndex146 = 12;
  public static final int styleIndex147 = 2;
  public static final int styleIndex148 = 0;
  public static final int styleIndex149 = 19;
  public static final int styleIndex150 = 15;
  public static final int styleIndex151 = 5;
  public static final int styleIndex152 = 3;
  public static final int styleIndex153 = 13;
  public static final int styleIndex154 = 1;
  public static final int styleIndex155 = 20;
  public static final int styleIndex156 = 16;
  public static final int styleIndex157 = 6;
  public static final int styleIndex158 = 4;
  public static final int styleIndex159 = 14;
  public static final int styleIndex160 = 2;
  public static final int styleIndex161 = 21;
  public static final int styleIndex162 = 7;
  public static final int styleIndex163 = 5;
  public static final int styleIndex164 = 15;
  public static final int styleIndex165 = 3;
  public static final int styleIndex166 = 22;
  public static final int styleIndex167 = 0;
  public static final int styleIndex168 = 8;
  public static final int styleIndex169 = 6;
  public static final int styleIndex170 = 16;
  public static final int styleIndex171 = 4;
  public static final int styleIndex172 = 23;
  public static final int styleIndex173 = 9;
  public static final int styleIndex174 = 7;
  public static final int styleIndex175 = 17;
  public static final int styleIndex176 = 5;
  /**
   * 24 is the last position of attrIds29, whose 25 entries fill positions 0 to 24; it is also
   * inside attrIds05 and attrIds32.
   */
  public static final int styleIndex177 = 24;
  public static final int styleIndex178 = 0;
  public static final int styleIndex179 = 8;
  public static final int styleIndex180 = 18;
  public static final int styleIndex181 = 6;
  /**
   * 25 is one past the end of attrIds29, so for values from here up to 41 only attrIds05 and
   * attrIds32 are long enough.
   */
  public static final int styleIndex182 = 25;
  public static final int styleIndex183 = 1;
  public static final int styleIndex184 = 0;
  public static final int styleIndex185 = 9;
  public static final int styleIndex186 = 19;
  public static final int styleIndex187 = 7;
  public static final int styleIndex188 = 26;
  public static final int styleIndex189 = 1;
  public static final int styleIndex190 = 10;
  public static final int styleIndex191 = 20;
  public static final int styleIndex192 = 27;
  public static final int styleIndex193 = 0;
  public static final int styleIndex194 = 11;
  public static final int styleIndex195 = 21;
  public static final int styleIndex196 = 0;
  public static final int styleIndex197 = 28;
  public static final int styleIndex198 = 1;
  public static final int styleIndex199 = 0;
  public static final int styleIndex200 = 12;
  public static final int styleIndex201 = 22;
  public static final int styleIndex202 = 1;
  public static final int styleIndex203 = 29;
  public static final int styleIndex204 = 2;
  public static final int styleIndex205 = 1;
  public static final int styleIndex206 = 13;
  public static final int styleIndex207 = 23;
  public static final int styleIndex208 = 30;
  public static final int styleIndex209 = 14;
  public static final int styleIndex210 = 24;
  public static final int styleIndex211 = 0;
  public static final int styleIndex212 = 31;
  public static final int styleIndex213 = 0;
  public static final int styleIndex214 = 0;
  public static final int styleIndex215 = 15;
  public static final int styleIndex216 = 25;
  public static final int styleIndex217 = 1;
  public static final int styleIndex218 = 32;
  public static final int styleIndex219 = 1;
  public static final int styleIndex220 = 16;
  public static final int styleIndex221 = 26;
  public static final int styleIndex222 = 2;
  public static final int styleIndex223 = 33;
  public static final int styleIndex224 = 0;
  public static final int styleIndex225 = 17;
  public static final int styleIndex226 = 27;
  public static final int styleIndex227 = 3;
  public static final int styleIndex228 = 34;
  public static final int styleIndex229 = 1;
  public static final int styleIndex230 = 0;
  public static final int styleIndex231 = 18;
  public static final int styleIndex232 = 28;
  public static final int styleIndex233 = 4;
  public static final int styleIndex234 = 35;
  public static final int styleIndex235 = 2;
  public static final int styleIndex236 = 1;
  public static final int styleIndex237 = 19;
  public static final int styleIndex238 = 29;
  public static final int styleIndex239 = 5;
  public static final int styleIndex240 = 36;
  public static final int styleIndex241 = 3;
  public static final int styleIndex242 = 2;
  public static final int styleIndex243 = 20;
  public static final int styleIndex244 = 30;
  public static final int styleIndex245 = 6;
  public static final int styleIndex246 = 37;
  public static final int styleIndex247 = 4;
  public static final int styleIndex248 = 21;
  public static final int styleIndex249 = 31;
  public static final int styleIndex250 = 39;
  public static final int styleIndex251 = 5;
  public static final int styleIndex252 = 0;
  public static final int styleIndex253 = 22;
  public static final int styleIndex254 = 32;
  public static final int styleIndex255 = 0;
  public static final int styleIndex256 = 40;
  public static final int styleIndex257 = 6;
  public static final int styleIndex258 = 1;
  public static final int styleIndex259 = 23;
  public static final int styleIndex260 = 33;
  public static final int styleIndex261 = 1;
  public static final int styleIndex262 = 41;
  public static final int styleIndex263 = 7;
  public static final int styleIndex264 = 2;
  public static final int styleIndex265 = 24;
  public static final int styleIndex266 = 34;
  public static final int styleIndex267 = 2;
  public static final int styleIndex268 = 8;
  public static final int styleIndex269 = 35;
  public static final int styleIndex270 = 3;
  public static final int styleIndex271 = 0;
  public static final int styleIndex272 = 9;
  public static final int styleIndex273 = 0;
  public static final int styleIndex274 = 0;
  public static final int styleIndex275 = 36;
  public static final int styleIndex276 = 4;
  public static final int styleIndex277 = 1;
  public static final int styleIndex278 = 10;
  public static final int styleIndex279 = 1;
  /**
   * Values in this block do not rise with the number in the constant's name, so that number says
   * nothing about the position a constant holds.
   */
  public static final int styleIndex280 = 37;
  
  /**
   * Eight ids in ascending order, so 0x7f040245 is read with index 5 and the last, 0x7f04036d,
   * with 7. Inserting an id anywhere but the end moves each later id up one place, so any index
   * constant pointing at those places would have to grow by one.
   */
  public static final int[] attrIds01 = new int[] 
  {
    0x010100d4, 0x0101048f, 0x01010540, 0x7f04014e, 0x7f040169,
    0x7f040245, 0x7f040246, 0x7f04036d 
  };
  
  public static final int[] attrIds02 = new int[] 
  {
    0x7f040243, 0x7f040244
  };
  
  /**
   * Seven ids at positions 0 to 6; an index above 6 used with this array throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] attrIds03 = new int[] 
  {
    0x7f040047, 0x7f040051, 0x7f040053, 0x7f0401c3,
    0x7f04027a, 0x7f0402c1, 0x7f040414  
  };
  
  /**
   * Thirteen ids, with 0x7f040338 and 0x7f04033b at positions 11 and 12. The same pair appears in
   * several other arrays at other positions, so an index that is valid here says nothing about
   * where those ids sit elsewhere.
   */
  public static final int[] attrIds04 = new int[] 
  {
    0x01010440, 0x7f04004f, 0x7f04005b, 0x7f04005c,
    0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040061,
    0x7f040062, 0x7f040063, 0x7f0401a9, 0x7f040338, 
    0x7f04033b
  };
  
  /**
   * At 42 entries this is the second-longest array, covering positions 0 to 41; 0x7f040338 is at
   * 37 here, not at 11 as in attrIds04.
   */
  public static final int[] attrIds05 = new int[] 
  {
    0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f,
    0x0101014f, 0x010101e5, 0x7f040094, 0x7f040095, 0x7f040098,
    0x7f040099, 0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009f,
    0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 0x7f0400a3, 0x7f0400a4,
    0x7f0400a5, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ae,
    0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 
    0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f04015b, 
    0x7f0401b8, 0x7f0401c6, 0x7f0401cb, 0x7f040317, 
    0x7f040338, 0x7f04033b, 0x7f040341, 0x7f0403bf, 0x7f0403c3
  };
  
  /**
   * Seven ids; 0x7f040334 and 0x7f04034e are at positions 4 and 6 here, and they also appear in
   * attrIds16 at positions 1 and 2.
   */
  public static final int[] attrIds06 = new int[] 
  {
    0x7f040093, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8,
    0x7f040334, 0x7f04034c, 0x7f04034e
  };
  
  /**
   * With a single entry, index 0 is the only valid position.
   */
  public static final int[] attrIds07 = new int[] 
  {
    0x7f040412 
  };

  /**
   * 0x7f040274 at position 0 is also the only entry of attrIds25, so index 0 reads the same id
   * from both.
   */
  public static final int[] attrIds08 = new int[] 
  {
    0x7f040274, 0x7f040337
  };
  
  /**
   * Its first id, 0x7f040059, is the whole of attrIds11, so index 0 gives the same id from either
   * array.
   */
  public static final int[] attrIds09 = new int[] 
  {
    0x7f040059, 0x7f04005a
  };
  
  /**
   * Seventeen ids at positions 0 to 16; 0x7f04004f and 0x7f040050 are at 1 and 2 here, at 6 and 7
   * in attrIds15, and at 4 and 5 in attrIds28.
   */
  public static final int[] attrIds10 = new int[] 
  {
    0x0101000e, 0x7f04004f, 0x7f040050, 0x7f040064,
    0x7f04014e, 0x7f04015b, 0x7f04017a, 0x7f04017b,
    0x7f0401b8, 0x7f0401c4, 0x7f04027c, 0x7f040303,
    0x7f040317, 0x7f040338, 0x7f04033b, 0x7f040341, 
    0x7f04040d
  };
  
  public static final int[] attrIds11 = new int[] 
  {
    0x7f040059
  };
  
  public static final int[] attrIds12 = new int[] 
  {
    0x7f0401f4, 0x7f040249
  };
  
  /**
   * All ids in the table are positive ints below 0x80000000, so signed and unsigned comparison
   * give the same ascending order, with the 0x0101 ids ahead of the 0x7f04 one here.
   */
  public static final int[] attrIds13 = new int[] 
  {
    0x01010109, 0x01010200, 0x7f0401a4
  };

  public static final int[] attrIds14 = new int[] 
  {
    0x01010220
  };
  
  /**
   * Twenty-one ids at positions 0 to 20; 0x010101b7 through 0x010101ba fill positions 1 to 4 here
   * and positions 0 to 3 in attrIds18.
   */
  public static final int[] attrIds15 = new int[] 
  {
    0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 
    0x010101ba, 0x010101e5, 0x7f04004f, 0x7f040050, 
    0x7f0400fa, 0x7f04014e, 0x7f0401c5, 0x7f0401c7,
    0x7f0401c8, 0x7f0401c9, 0x7f0401cc, 0x7f0401cd, 
    0x7f040317, 0x7f040338, 0x7f04033b, 0x7f04036f, 
    0x7f040370 
  };
  
  public static final int[] attrIds16 = new int[] 
  {
    0x7f040092, 0x7f040334, 0x7f04034e 
  };
  
  /**
   * Nine ids at positions 0 to 8; the run 0x7f040114 to 0x7f040117 takes positions 1 to 4.
   */
  public static final int[] attrIds17 = new int[] 
  {
    0x0101020d, 0x7f040114, 0x7f040115, 0x7f040116, 
    0x7f040117, 0x7f04030a, 0x7f040429, 0x7f04042a, 
    0x7f04042b
  };
  
  public static final int[] attrIds18 = new int[] 
  {
    0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 
    0x7f0401e4, 0x7f0401ed, 0x7f0401ee, 0x7f0401f5, 
    0x7f0401f6, 0x7f0401fa
  };  
  
  /**
   * Holds the same two ids in the same order as attrIds20, so an index gives the same id from
   * either. They are still separate array objects, so a write into one leaves the other unchanged.
   */
  public static final int[] attrIds19 = new int[] 
  {
    0x7f040083, 0x7f04040e
  };
  
  public static final int[] attrIds20 = new int[] 
  {
    0x7f040083, 0x7f04040e 
  };
  
  /**
   * Only the pair 0x7f040338 and 0x7f04033b, which sit at positions 0 and 1 here.
   */
  public static final int[] attrIds21 = new int[] 
  {
    0x7f040338, 0x7f04033b 
  };
  
  /**
   * Shares its last two ids with attrIds23 at the same positions, 1 and 2; only position 0 differs
   * between the two arrays.
   */
  public static final int[] attrIds22 = new int[] 
  {
    0x010104b6, 0x0101057f, 0x7f040248
  };

  public static final int[] attrIds23 = new int[] 
  {
    0x01010034, 0x0101057f, 0x7f040248
  };
  
  public static final int[] attrIds24 = new int[] 
  {
    0x7f0402bb
  };

  public static final int[] attrIds25 = new int[] 
  {
    0x7f040274
  };  
  
  public static final int[] attrIds26 = new int[] 
  {
    0x7f040060
  };
  
  /**
   * Ten ids, with 0x7f0400fa absent from the run; that id appears at position 8 of attrIds15
   * instead.
   */
  public static final int[] attrIds27 = new int[] 
  {
    0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8, 
    0x7f0400f9, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 
    0x7f0400fe, 0x7f0400ff
  };

  /**
   * Eight ids; 0x0101011f at position 0 here sits at position 4 of attrIds05.
   */
  public static final int[] attrIds28 = new int[] 
  {
    0x0101011f, 0x7f040021, 0x7f040036, 0x7f04004c,
    0x7f04004f, 0x7f040050, 0x7f04014e, 0x7f040278 
  };
  
  /**
   * Twenty-five ids at positions 0 to 24. The run skips 0x7f04039d, so from position 22 on an id
   * no longer equals 0x7f040387 plus its index: position 21 holds 0x7f04039c, but position 22
   * holds 0x7f04039e.
   */
  public static final int[] attrIds29 = new int[] 
  {
    0x7f040387, 0x7f040388, 0x7f040389, 0x7f04038a, 
    0x7f04038b, 0x7f04038c, 0x7f04038d, 0x7f04038e,
    0x7f04038f, 0x7f040390, 0x7f040391, 0x7f040392,
    0x7f040393, 0x7f040394, 0x7f040395, 0x7f040396,
    0x7f040397, 0x7f040398, 0x7f040399, 0x7f04039a,
    0x7f04039b, 0x7f04039c, 0x7f04039e, 0x7f04039f,
    0x7f0403a0
  };
  
  /**
   * Twelve of its sixteen ids share the 0x0101 prefix and fill positions 0 to 11, ahead of the
   * four 0x7f04 ids at 12 to 15, as ascending order requires.
   */
  public static final int[] attrIds30 = new int[] 
  {
    0x01010095, 0x01010096, 0x01010097, 0x01010098,
    0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
    0x01010163, 0x01010164, 0x010103ac, 0x01010585,
    0x7f04019a, 0x7f0401a2, 0x7f0403a6, 0x7f0403c2 
  };
  
  public static final int[] attrIds31 = new int[] 
  {
    0x7f0403c0
  };

  /**
   * The longest array, with 63 ids at positions 0 to 62, and the only one an index constant of 42
   * or more can address; 0x7f040338 and 0x7f04033b sit at 53 and 54 here.
   */
  public static final int[] attrIds32 = new int[] 
  {
    0x0101000e, 0x0101009a, 0x01010150, 0x7f04006a,
    0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 
    0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 
    0x7f040073, 0x7f040074, 0x7f040100, 0x7f040101, 
    0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105,
    0x7f040153, 0x7f040154, 0x7f040155, 0x7f040156,
    0x7f040157, 0x7f040158, 0x7f04015f, 0x7f040160, 
    0x7f040161, 0x7f040162, 0x7f040163, 0x7f040164, 
    0x7f040165, 0x7f04016a, 0x7f0401b4, 0x7f0401b5, 
    0x7f0401b6, 0x7f0401b7, 0x7f0401bd, 0x7f0401be, 
    0x7f0401bf, 0x7f0401c0, 0x7f0402d8, 0x7f0402d9, 
    0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402e6, 
    0x7f0402e7, 0x7f0402e8, 0x7f0402ff, 0x7f040300, 
    0x7f040301, 0x7f040338, 0x7f04033b, 0x7f040360,
    0x7f040361, 0x7f040362, 0x7f040363, 0x7f040364,
    0x7f040377, 0x7f040378, 0x7f040379
  };

  /**
   * Three ids; 0x01010034 at position 0 is also the first id of attrIds05 and attrIds23, so index
   * 0 reads that id from all three.
   */
  public static final int[] attrIds33 = new int[] 
  {
    0x01010034, 0x7f040159, 0x7f04015a 
  };
}
