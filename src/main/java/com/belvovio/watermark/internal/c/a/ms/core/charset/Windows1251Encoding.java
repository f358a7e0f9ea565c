/*
 * Converts between Java chars and single bytes through one fixed 256-entry table, held in two
 * static maps that are built once when the class loads. The static block fills byteToChar with
 * every byte value 0–255 and then inverts it into charToByte, so both maps are complete before any
 * instance can call either method. toChar masks the signed byte to 0–255 and reads byteToChar.
 * toByte first looks for an exact match in charToByte. Any other char goes through a fixed switch
 * that picks a look-alike ASCII character or one of a few raw byte values, and ends with '?' for
 * anything it does not list.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * All instances share the same two static maps, so the mapping is identical for every instance.
 * This class supplies the two per-character hooks toByte and toChar and a constructor that passes
 * 1251 upward.
 */
public class Windows1251Encoding extends SingleByteEncoding {
    /**
     * Keys are unsigned byte values 0–255 and values are char code points. The map is created on
     * this line, before the static block below runs; static initializers run in textual order, so
     * the block can call put on it straight away.
     */
    static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Inverse of byteToChar: keys are code points and values are byte values 0–255. It stays null
     * until the end of the static block, so it is filled only after every byteToChar entry exists.
     * The 256 values put into byteToChar are all different, so this map also ends with 256
     * entries, and each key leads back to exactly one byte.
     */
    static HashMap<Integer, Integer> charToByte;

    /**
     * Encodes one char as a signed byte. Chars in the table come from charToByte. All other chars
     * pass through the substitution switch, and its result is cast straight to byte with no second
     * table lookup. No char input makes this throw: the map read is guarded by containsKey, and
     * the switch has a default.
     */
    @Override
    protected byte toByte(char c0) {
        // Calling containsKey before get keeps the next line from unboxing a null Integer for
        // chars outside the table. Example: c0 = 1048 is a key whose stored value is 200.
        if (charToByte.containsKey(Integer.valueOf((int) c0))) {
            // byteValue narrows the stored 0–255 value to Java's signed byte. Stored 200 comes
            // back as -56, and toChar undoes this with & 255. Values 0–127 pass through unchanged.
            return charToByte.get(Integer.valueOf((int) c0)).byteValue();
        }
        // Characters outside the code page are approximated by look-alikes; anything else becomes '?'
        char c = c0;
        // None of the labels below is a key of charToByte: the smallest label, 192, is above the
        // largest low key, 187, and no higher label equals a key. Every case can therefore be
        // reached. Most replacements are ASCII, where the byte equals the char. A few branches use
        // 149, 161, 166, 172 or 227 instead, and the final cast turns these into those byte values
        // unchanged.
        switch (c0) {
            // 192 through 197 all reduce to 'A', which is byte 65. 198 has no label, so it falls
            // to the default and gives '?', byte 63.
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
                c = 'A';
                break;
            // 199 is the only label that gives 'C', byte 67.
            case 199:
                c = 'C';
                break;
            // 200 through 203 give 'E', byte 69.
            case 200:
            case 201:
            case 202:
            case 203:
                c = 'E';
                break;
            // 204 through 207 give 'I'. The next label is 209, so 208 reaches the default and
            // becomes '?'.
            case 204:
            case 205:
            case 206:
            case 207:
                c = 'I';
                break;
            // 209 is the only label in this range that gives 'N'.
            case 209:
                c = 'N';
                break;
            // 210 through 214, plus 216, give 'O'. 215 is left out of this group and ends as '?'.
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 216:
                c = 'O';
                break;
            // 217 through 220 give 'U', and 221 below gives 'Y'. 222 and 223 have no label and end
            // as '?'.
            case 217:
            case 218:
            case 219:
            case 220:
                c = 'U';
                break;
            case 221:
                c = 'Y';
                break;
            // The labels from 224 to 252 repeat the 192–220 groups 32 higher, with lowercase
            // results. For example, 225 gives 'a' (byte 97) where 193 gave 'A' (byte 65). The gaps
            // shift by 32 as well, so 230, 240, 247 and 254 reach the default.
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
                c = 'a';
                break;
            case 231:
                c = 'c';
                break;
            case 232:
            case 233:
            case 234:
            case 235:
                c = 'e';
                break;
            case 236:
            case 237:
            case 238:
            case 239:
                c = 'i';
                break;
            case 241:
                c = 'n';
                break;
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 248:
                c = 'o';
                break;
            case 249:
            case 250:
            case 251:
            case 252:
                c = 'u';
                break;
            // 253 and 255 both give 'y'. 255 has no uppercase partner in this switch, because 223
            // is not listed.
            case 253:
            case 255:
                c = 'y';
                break;
            // From 256 to 304 the labels come in pairs: the even value gives an uppercase letter
            // and the next odd value gives its lowercase form. For example, 268 gives 'C' (byte
            // 67) and 269 gives 'c' (byte 99). Many inputs share one letter, so decoding the byte
            // returns the plain ASCII letter rather than the input.
            case 256:
                c = 'A';
                break;
            case 257:
                c = 'a';
                break;
            case 258:
                c = 'A';
                break;
            case 259:
                c = 'a';
                break;
            case 260:
                c = 'A';
                break;
            case 261:
                c = 'a';
                break;
            case 262:
                c = 'C';
                break;
            case 263:
                c = 'c';
                break;
            case 264:
                c = 'C';
                break;
            case 265:
                c = 'c';
                break;
            case 266:
                c = 'C';
                break;
            case 267:
                c = 'c';
                break;
            case 268:
                c = 'C';
                break;
            case 269:
                c = 'c';
                break;
            case 270:
                c = 'D';
                break;
            case 271:
                c = 'd';
                break;
            case 272:
                c = 'D';
                break;
            case 273:
                c = 'd';
                break;
            case 274:
                c = 'E';
                break;
            case 275:
                c = 'e';
                break;
            case 276:
                c = 'E';
                break;
            case 277:
                c = 'e';
                break;
            case 278:
                c = 'E';
                break;
            case 279:
                c = 'e';
                break;
            case 280:
                c = 'E';
                break;
            case 281:
                c = 'e';
                break;
            case 282:
                c = 'E';
                break;
            case 283:
                c = 'e';
                break;
            case 284:
                c = 'G';
                break;
            case 285:
                c = 'g';
                break;
            case 286:
                c = 'G';
                break;
            case 287:
                c = 'g';
                break;
            case 288:
                c = 'G';
                break;
            case 289:
                c = 'g';
                break;
            case 290:
                c = 'G';
                break;
            case 291:
                c = 'g';
                break;
            case 292:
                c = 'H';
                break;
            case 293:
                c = 'h';
                break;
            case 294:
                c = 'H';
                break;
            case 295:
                c = 'h';
                break;
            case 296:
                c = 'I';
                break;
            case 297:
                c = 'i';
                break;
            case 298:
                c = 'I';
                break;
            case 299:
                c = 'i';
                break;
            case 300:
                c = 'I';
                break;
            case 301:
                c = 'i';
                break;
            case 302:
                c = 'I';
                break;
            case 303:
                c = 'i';
                break;
            // 304 has no lowercase partner. 305, 306 and 307 have no labels and give '?'.
            case 304:
                c = 'I';
                break;
            // 308 through 311 keep the even-uppercase, odd-lowercase pattern. 312 is not listed
            // and becomes '?'.
            case 308:
                c = 'J';
                break;
            case 309:
                c = 'j';
                break;
            case 310:
                c = 'K';
                break;
            case 311:
                c = 'k';
                break;
            // From 313 the pairing flips to odd uppercase and even lowercase, as with 313 'L' and
            // 314 'l'. 319 and 320 are skipped and reach the default.
            case 313:
                c = 'L';
                break;
            case 314:
                c = 'l';
                break;
            case 315:
                c = 'L';
                break;
            case 316:
                c = 'l';
                break;
            case 317:
                c = 'L';
                break;
            case 318:
                c = 'l';
                break;
            // 321 through 328 keep the odd-uppercase pattern for 'L' and 'N'. 329, 330 and 331
            // have no labels.
            case 321:
                c = 'L';
                break;
            case 322:
                c = 'l';
                break;
            case 323:
                c = 'N';
                break;
            case 324:
                c = 'n';
                break;
            case 325:
                c = 'N';
                break;
            case 326:
                c = 'n';
                break;
            case 327:
                c = 'N';
                break;
            case 328:
                c = 'n';
                break;
            // 332 through 337 return to even-uppercase pairs for 'O' and 'o'. 338 and 339 are not
            // listed.
            case 332:
                c = 'O';
                break;
            case 333:
                c = 'o';
                break;
            case 334:
                c = 'O';
                break;
            case 335:
                c = 'o';
                break;
            case 336:
                c = 'O';
                break;
            case 337:
                c = 'o';
                break;
            // 340 through 375 run in even-uppercase, odd-lowercase pairs through 'R', 'S', 'T',
            // 'U', 'W' and 'Y', with no gaps in this stretch.
            case 340:
                c = 'R';
                break;
            case 341:
                c = 'r';
                break;
            case 342:
                c = 'R';
                break;
            case 343:
                c = 'r';
                break;
            case 344:
                c = 'R';
                break;
            case 345:
                c = 'r';
                break;
            case 346:
                c = 'S';
                break;
            case 347:
                c = 's';
                break;
            case 348:
                c = 'S';
                break;
            case 349:
                c = 's';
                break;
            case 350:
                c = 'S';
                break;
            case 351:
                c = 's';
                break;
            case 352:
                c = 'S';
                break;
            case 353:
                c = 's';
                break;
            case 354:
                c = 'T';
                break;
            case 355:
                c = 't';
                break;
            case 356:
                c = 'T';
                break;
            case 357:
                c = 't';
                break;
            case 358:
                c = 'T';
                break;
            case 359:
                c = 't';
                break;
            case 360:
                c = 'U';
                break;
            case 361:
                c = 'u';
                break;
            case 362:
                c = 'U';
                break;
            case 363:
                c = 'u';
                break;
            case 364:
                c = 'U';
                break;
            case 365:
                c = 'u';
                break;
            case 366:
                c = 'U';
                break;
            case 367:
                c = 'u';
                break;
            case 368:
                c = 'U';
                break;
            case 369:
                c = 'u';
                break;
            case 370:
                c = 'U';
                break;
            case 371:
                c = 'u';
                break;
            case 372:
                c = 'W';
                break;
            case 373:
                c = 'w';
                break;
            case 374:
                c = 'Y';
                break;
            case 375:
                c = 'y';
                break;
            // 376 gives 'Y' on its own. This shifts the following 'Z'/'z' pairs back to odd
            // uppercase and even lowercase, 377 'Z' and 378 'z'. 383 is not listed.
            case 376:
                c = 'Y';
                break;
            case 377:
                c = 'Z';
                break;
            case 378:
                c = 'z';
                break;
            case 379:
                c = 'Z';
                break;
            case 380:
                c = 'z';
                break;
            case 381:
                c = 'Z';
                break;
            case 382:
                c = 'z';
                break;
            // Beyond 382 there are only scattered labels, each giving one look-alike letter. 384
            // gives lowercase 'b', byte 98.
            case 384:
                c = 'b';
                break;
            case 407:
                c = 'I';
                break;
            case 410:
                c = 'l';
                break;
            case 415:
                c = 'O';
                break;
            // 415 and 416 both give 'O', and 417 gives 'o'. 427, 430, 431 and 432 below give 't',
            // 'T', 'U' and 'u'.
            case 416:
                c = 'O';
                break;
            case 417:
                c = 'o';
                break;
            case 427:
                c = 't';
                break;
            case 430:
                c = 'T';
                break;
            case 431:
                c = 'U';
                break;
            case 432:
                c = 'u';
                break;
            // 461 through 476 alternate odd uppercase and even lowercase. 477 is skipped, and then
            // 478 and 479 give 'A' and 'a'.
            case 461:
                c = 'A';
                break;
            case 462:
                c = 'a';
                break;
            case 463:
                c = 'I';
                break;
            case 464:
                c = 'i';
                break;
            case 465:
                c = 'O';
                break;
            case 466:
                c = 'o';
                break;
            case 467:
                c = 'U';
                break;
            case 468:
                c = 'u';
                break;
            case 469:
                c = 'U';
                break;
            case 470:
                c = 'u';
                break;
            case 471:
                c = 'U';
                break;
            case 472:
                c = 'u';
                break;
            case 473:
                c = 'U';
                break;
            case 474:
                c = 'u';
                break;
            case 475:
                c = 'U';
                break;
            case 476:
                c = 'u';
                break;
            case 478:
                c = 'A';
                break;
            case 479:
                c = 'a';
                break;
            // 484 through 493 switch back to even uppercase and odd lowercase. 494 and 495 are not
            // listed, and 496 gives a lone 'j'.
            case 484:
                c = 'G';
                break;
            case 485:
                c = 'g';
                break;
            case 486:
                c = 'G';
                break;
            case 487:
                c = 'g';
                break;
            case 488:
                c = 'K';
                break;
            case 489:
                c = 'k';
                break;
            case 490:
                c = 'O';
                break;
            case 491:
                c = 'o';
                break;
            case 492:
                c = 'O';
                break;
            case 493:
                c = 'o';
                break;
            case 496:
                c = 'j';
                break;
            // From 8252 onward most labels give ASCII punctuation or digits rather than letters.
            // For example, 8592 gives '<' (byte 60) and 8594 gives '>' (byte 62).
            case 8252:
                c = '!';
                break;
            case 8592:
                c = '<';
                break;
            case 8593:
                c = '^';
                break;
            case 8594:
                c = '>';
                break;
            case 8595:
                c = 'v';
                break;
            case 8596:
                c = '-';
                break;
            case 8597:
                // The replacement here is 166, not an ASCII char. The final cast makes it byte 166
                // (-90 signed), and toChar maps byte 166 back to char 166, so 8597 decodes as 166.
                c = 166;
                break;
            case 8616:
                c = 166;
                break;
            case 8729:
                // 149 is also used as a raw byte, but byte 149 is not an identity entry in
                // byteToChar. toChar turns it into 8226, so 8729 decodes as 8226, not 149.
                c = 149;
                break;
            case 8730:
                c = 'v';
                break;
            case 8735:
                c = 'L';
                break;
            case 8962:
                c = 166;
                break;
            case 9472:
                c = '-';
                break;
            case 9474:
                c = 166;
                break;
            case 9484:
                c = '-';
                break;
            case 9488:
                // 172 is another raw byte. byteToChar maps 172 to 172, so 9488 decodes as 172.
                c = 172;
                break;
            case 9492:
                c = 'L';
                break;
            case 9496:
                c = '-';
                break;
            case 9500:
                c = '+';
                break;
            case 9508:
                c = '+';
                break;
            case 9516:
                c = 'T';
                break;
            case 9524:
                c = '+';
                break;
            case 9532:
                c = '+';
                break;
            case 9552:
                c = '=';
                break;
            case 9553:
                c = 166;
                break;
            case 9554:
                c = '-';
                break;
            case 9555:
                // 227 becomes byte 227 (-29 signed). toChar reads that byte as 1075, so 9555 and
                // 9556 both decode as 1075.
                c = 227;
                break;
            case 9556:
                c = 227;
                break;
            case 9557:
                c = 172;
                break;
            case 9558:
                c = 172;
                break;
            case 9559:
                c = 172;
                break;
            case 9560:
                c = 'L';
                break;
            case 9561:
                c = 'L';
                break;
            case 9562:
                c = 'L';
                break;
            case 9563:
                c = '-';
                break;
            case 9564:
                c = '-';
                break;
            case 9565:
                c = '-';
                break;
            case 9566:
                c = 166;
                break;
            case 9567:
                c = 166;
                break;
            case 9568:
                c = 166;
                break;
            case 9569:
                c = 166;
                break;
            case 9570:
                c = 166;
                break;
            case 9571:
                c = 166;
                break;
            case 9572:
                c = 'T';
                break;
            case 9573:
                c = 'T';
                break;
            case 9574:
                c = 'T';
                break;
            case 9575:
                c = 166;
                break;
            case 9576:
                c = 166;
                break;
            case 9577:
                c = 166;
                break;
            case 9578:
                c = '+';
                break;
            case 9579:
                c = '+';
                break;
            case 9580:
                c = '+';
                break;
            case 9600:
                c = '-';
                break;
            case 9604:
                c = '-';
                break;
            case 9608:
                c = '-';
                break;
            case 9612:
                c = 166;
                break;
            case 9616:
                c = 166;
                break;
            case 9617:
                c = '-';
                break;
            case 9618:
                c = '-';
                break;
            case 9619:
                c = '-';
                break;
            case 9632:
                c = 166;
                break;
            case 9644:
                c = '-';
                break;
            case 9650:
                c = '^';
                break;
            case 9658:
                c = '>';
                break;
            case 9660:
                // 161 becomes byte 161, which toChar reads as 1038, so 9660 decodes as 1038.
                c = 161;
                break;
            case 9668:
                c = '<';
                break;
            case 9675:
                c = '0';
                break;
            case 9688:
                c = 149;
                break;
            case 9689:
                c = '0';
                break;
            case 9786:
                c = 'O';
                break;
            case 9787:
                c = 'O';
                break;
            case 9788:
                c = '0';
                break;
            case 9792:
                c = '+';
                break;
            case 9794:
                c = '>';
                break;
            case 9824:
                c = 166;
                break;
            case 9827:
                c = 166;
                break;
            case 9829:
                c = 166;
                break;
            case 9830:
                c = 166;
                break;
            case 9834:
                c = 'd';
                break;
            case 9835:
                c = 'd';
                break;
            // Each label from 65281 through 65374 gives the char equal to the label minus 65248.
            // For example, 65281 − 65248 = 33, which is '!', and 65345 − 65248 = 97, which is 'a'.
            case 65281:
                c = '!';
                break;
            case 65282:
                c = '\"';
                break;
            case 65283:
                c = '#';
                break;
            case 65284:
                c = '$';
                break;
            case 65285:
                c = '%';
                break;
            case 65286:
                c = '&';
                break;
            case 65287:
                c = '\'';
                break;
            case 65288:
                c = '(';
                break;
            case 65289:
                c = ')';
                break;
            case 65290:
                c = '*';
                break;
            case 65291:
                c = '+';
                break;
            case 65292:
                c = ',';
                break;
            case 65293:
                c = '-';
                break;
            case 65294:
                c = '.';
                break;
            case 65295:
                c = '/';
                break;
            case 65296:
                c = '0';
                break;
            case 65297:
                c = '1';
                break;
            case 65298:
                c = '2';
                break;
            case 65299:
                c = '3';
                break;
            case 65300:
                c = '4';
                break;
            case 65301:
                c = '5';
                break;
            case 65302:
                c = '6';
                break;
            case 65303:
                c = '7';
                break;
            case 65304:
                c = '8';
                break;
            case 65305:
                c = '9';
                break;
            case 65306:
                c = ':';
                break;
            case 65307:
                c = ';';
                break;
            case 65308:
                c = '<';
                break;
            case 65309:
                c = '=';
                break;
            case 65310:
                c = '>';
                break;
            // There is no case between 65310 and 65312. 65311 therefore reaches the default, which
            // also gives '?', byte 63.
            case 65312:
                c = '@';
                break;
            case 65313:
                c = 'A';
                break;
            case 65314:
                c = 'B';
                break;
            case 65315:
                c = 'C';
                break;
            case 65316:
                c = 'D';
                break;
            case 65317:
                c = 'E';
                break;
            case 65318:
                c = 'F';
                break;
            case 65319:
                c = 'G';
                break;
            case 65320:
                c = 'H';
                break;
            case 65321:
                c = 'I';
                break;
            case 65322:
                c = 'J';
                break;
            case 65323:
                c = 'K';
                break;
            case 65324:
                c = 'L';
                break;
            case 65325:
                c = 'M';
                break;
            case 65326:
                c = 'N';
                break;
            case 65327:
                c = 'O';
                break;
            case 65328:
                c = 'P';
                break;
            case 65329:
                c = 'Q';
                break;
            case 65330:
                c = 'R';
                break;
            case 65331:
                c = 'S';
                break;
            case 65332:
                c = 'T';
                break;
            case 65333:
                c = 'U';
                break;
            case 65334:
                c = 'V';
                break;
            case 65335:
                c = 'W';
                break;
            case 65336:
                c = 'X';
                break;
            case 65337:
                c = 'Y';
                break;
            case 65338:
                c = 'Z';
                break;
            case 65339:
                c = '[';
                break;
            case 65340:
                c = '\\';
                break;
            case 65341:
                c = ']';
                break;
            case 65342:
                c = '^';
                break;
            case 65343:
                c = '_';
                break;
            case 65344:
                c = '`';
                break;
            case 65345:
                c = 'a';
                break;
            case 65346:
                c = 'b';
                break;
            case 65347:
                c = 'c';
                break;
            case 65348:
                c = 'd';
                break;
            case 65349:
                c = 'e';
                break;
            case 65350:
                c = 'f';
                break;
            case 65351:
                c = 'g';
                break;
            case 65352:
                c = 'h';
                break;
            case 65353:
                c = 'i';
                break;
            case 65354:
                c = 'j';
                break;
            case 65355:
                c = 'k';
                break;
            case 65356:
                c = 'l';
                break;
            case 65357:
                c = 'm';
                break;
            case 65358:
                c = 'n';
                break;
            case 65359:
                c = 'o';
                break;
            case 65360:
                c = 'p';
                break;
            case 65361:
                c = 'q';
                break;
            case 65362:
                c = 'r';
                break;
            case 65363:
                c = 's';
                break;
            case 65364:
                c = 't';
                break;
            case 65365:
                c = 'u';
                break;
            case 65366:
                c = 'v';
                break;
            case 65367:
                c = 'w';
                break;
            case 65368:
                c = 'x';
                break;
            case 65369:
                c = 'y';
                break;
            case 65370:
                c = 'z';
                break;
            case 65371:
                c = '{';
                break;
            case 65372:
                c = '|';
                break;
            case 65373:
                c = '}';
                break;
            case 65374:
                c = '~';
                break;
            // Any char with no label becomes '?', byte 63. Byte 63 is itself an identity entry, so
            // toChar(63) returns 63. After decoding, an unlisted char and a real '?' give the same
            // result and cannot be told apart.
            default:
                c = '?';
                break;
        }
        // Every value c can hold at this point is below 256, so the cast only reinterprets 128–255
        // as negative bytes. For example, 166 becomes -90 and 227 becomes -29.
        return (byte) c;
    }

    /**
     * Decodes one byte. b & 255 turns the signed byte into 0–255, so -56 becomes 200, matching the
     * keys of byteToChar. All 256 keys are present, so get never returns null and intValue cannot
     * throw. The stored code point is cast to char, so byte 200 gives 1048.
     */
    @Override
    protected char toChar(byte b) {
        return (char) byteToChar.get(Integer.valueOf(b & 255)).intValue();
    }

    /**
     * Passes 1251 to the SingleByteEncoding constructor. This class adds no instance fields, and
     * all its mapping data lives in the two static maps.
     */
    public Windows1251Encoding() {
        super(1251);
    }

    static {
        // Bytes 0 through 127 map to the same char value, so these chars pass through unchanged in
        // both directions. For example, toByte(65) is 65 and toChar(65) is 65.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 4);
        byteToChar.put(5, 5);
        byteToChar.put(6, 6);
        byteToChar.put(7, 7);
        byteToChar.put(8, 8);
        byteToChar.put(9, 9);
        byteToChar.put(10, 10);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 20);
        byteToChar.put(21, 21);
        byteToChar.put(22, 22);
        byteToChar.put(23, 23);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 26);
        byteToChar.put(27, 27);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 32);
        byteToChar.put(33, 33);
        byteToChar.put(34, 34);
        byteToChar.put(35, 35);
        byteToChar.put(36, 36);
        byteToChar.put(37, 37);
        byteToChar.put(38, 38);
        byteToChar.put(39, 39);
        byteToChar.put(40, 40);
        byteToChar.put(41, 41);
        byteToChar.put(42, 42);
        byteToChar.put(43, 43);
        byteToChar.put(44, 44);
        byteToChar.put(45, 45);
        byteToChar.put(46, 46);
        byteToChar.put(47, 47);
        byteToChar.put(48, 48);
        byteToChar.put(49, 49);
        byteToChar.put(50, 50);
        byteToChar.put(51, 51);
        byteToChar.put(52, 52);
        byteToChar.put(53, 53);
        byteToChar.put(54, 54);
        byteToChar.put(55, 55);
        byteToChar.put(56, 56);
        byteToChar.put(57, 57);
        byteToChar.put(58, 58);
        byteToChar.put(59, 59);
        byteToChar.put(60, 60);
        byteToChar.put(61, 61);
        byteToChar.put(62, 62);
        byteToChar.put(63, 63);
        byteToChar.put(64, 64);
        byteToChar.put(65, 65);
        byteToChar.put(66, 66);
        byteToChar.put(67, 67);
        byteToChar.put(68, 68);
        byteToChar.put(69, 69);
        byteToChar.put(70, 70);
        byteToChar.put(71, 71);
        byteToChar.put(72, 72);
        byteToChar.put(73, 73);
        byteToChar.put(74, 74);
        byteToChar.put(75, 75);
        byteToChar.put(76, 76);
        byteToChar.put(77, 77);
        byteToChar.put(78, 78);
        byteToChar.put(79, 79);
        byteToChar.put(80, 80);
        byteToChar.put(81, 81);
        byteToChar.put(82, 82);
        byteToChar.put(83, 83);
        byteToChar.put(84, 84);
        byteToChar.put(85, 85);
        byteToChar.put(86, 86);
        byteToChar.put(87, 87);
        byteToChar.put(88, 88);
        byteToChar.put(89, 89);
        byteToChar.put(90, 90);
        byteToChar.put(91, 91);
        byteToChar.put(92, 92);
        byteToChar.put(93, 93);
        byteToChar.put(94, 94);
        byteToChar.put(95, 95);
        byteToChar.put(96, 96);
        byteToChar.put(97, 97);
        byteToChar.put(98, 98);
        byteToChar.put(99, 99);
        byteToChar.put(100, 100);
        byteToChar.put(101, 101);
        byteToChar.put(102, 102);
        byteToChar.put(103, 103);
        byteToChar.put(104, 104);
        byteToChar.put(105, 105);
        byteToChar.put(106, 106);
        byteToChar.put(107, 107);
        byteToChar.put(108, 108);
        byteToChar.put(109, 109);
        byteToChar.put(110, 110);
        byteToChar.put(111, 111);
        byteToChar.put(112, 112);
        byteToChar.put(113, 113);
        byteToChar.put(114, 114);
        byteToChar.put(115, 115);
        byteToChar.put(116, 116);
        byteToChar.put(117, 117);
        byteToChar.put(118, 118);
        byteToChar.put(119, 119);
        byteToChar.put(120, 120);
        byteToChar.put(121, 121);
        byteToChar.put(122, 122);
        byteToChar.put(123, 123);
        byteToChar.put(124, 124);
        byteToChar.put(125, 125);
        byteToChar.put(126, 126);
        byteToChar.put(127, 127);
        // From 128 upward, most values are code points above 255. Those chars can only be encoded
        // through charToByte, because none of them is a switch label.
        byteToChar.put(128, 1026);
        byteToChar.put(129, 1027);
        byteToChar.put(130, 8218);
        byteToChar.put(131, 1107);
        byteToChar.put(132, 8222);
        byteToChar.put(133, 8230);
        byteToChar.put(134, 8224);
        byteToChar.put(135, 8225);
        byteToChar.put(136, 8364);
        byteToChar.put(137, 8240);
        byteToChar.put(138, 1033);
        byteToChar.put(139, 8249);
        byteToChar.put(140, 1034);
        byteToChar.put(141, 1036);
        byteToChar.put(142, 1035);
        byteToChar.put(143, 1039);
        byteToChar.put(144, 1106);
        byteToChar.put(145, 8216);
        byteToChar.put(146, 8217);
        byteToChar.put(147, 8220);
        byteToChar.put(148, 8221);
        byteToChar.put(149, 8226);
        byteToChar.put(150, 8211);
        byteToChar.put(151, 8212);
        // 152 maps to itself, as do 160, 164, 166, 167, 169, 171–174, 176, 177, 181–183 and 187.
        // Those char values therefore encode back to the same byte, while other chars from 128 to
        // 255 miss charToByte and fall into the switch.
        byteToChar.put(152, 152);
        byteToChar.put(153, 8482);
        byteToChar.put(154, 1113);
        byteToChar.put(155, 8250);
        byteToChar.put(156, 1114);
        byteToChar.put(157, 1116);
        byteToChar.put(158, 1115);
        byteToChar.put(159, 1119);
        byteToChar.put(160, 160);
        byteToChar.put(161, 1038);
        byteToChar.put(162, 1118);
        byteToChar.put(163, 1032);
        byteToChar.put(164, 164);
        byteToChar.put(165, 1168);
        byteToChar.put(166, 166);
        byteToChar.put(167, 167);
        byteToChar.put(168, 1025);
        byteToChar.put(169, 169);
        byteToChar.put(170, 1028);
        byteToChar.put(171, 171);
        byteToChar.put(172, 172);
        byteToChar.put(173, 173);
        byteToChar.put(174, 174);
        byteToChar.put(175, 1031);
        byteToChar.put(176, 176);
        byteToChar.put(177, 177);
        byteToChar.put(178, 1030);
        byteToChar.put(179, 1110);
        byteToChar.put(180, 1169);
        byteToChar.put(181, 181);
        byteToChar.put(182, 182);
        byteToChar.put(183, 183);
        byteToChar.put(184, 1105);
        byteToChar.put(185, 8470);
        byteToChar.put(186, 1108);
        byteToChar.put(187, 187);
        byteToChar.put(188, 1112);
        byteToChar.put(189, 1029);
        byteToChar.put(190, 1109);
        byteToChar.put(191, 1111);
        // 192 through 255 map to the consecutive run 1040 through 1103, so for these bytes the
        // char is the byte plus 848. For example, byte 200 gives 1048, and toByte(1048) returns
        // 200 as -56.
        byteToChar.put(192, 1040);
        byteToChar.put(193, 1041);
        byteToChar.put(194, 1042);
        byteToChar.put(195, 1043);
        byteToChar.put(196, 1044);
        byteToChar.put(197, 1045);
        byteToChar.put(198, 1046);
        byteToChar.put(199, 1047);
        byteToChar.put(200, 1048);
        byteToChar.put(201, 1049);
        byteToChar.put(202, 1050);
        byteToChar.put(203, 1051);
        byteToChar.put(204, 1052);
        byteToChar.put(205, 1053);
        byteToChar.put(206, 1054);
        byteToChar.put(207, 1055);
        byteToChar.put(208, 1056);
        byteToChar.put(209, 1057);
        byteToChar.put(210, 1058);
        byteToChar.put(211, 1059);
        byteToChar.put(212, 1060);
        byteToChar.put(213, 1061);
        byteToChar.put(214, 1062);
        byteToChar.put(215, 1063);
        byteToChar.put(216, 1064);
        byteToChar.put(217, 1065);
        byteToChar.put(218, 1066);
        byteToChar.put(219, 1067);
        byteToChar.put(220, 1068);
        byteToChar.put(221, 1069);
        byteToChar.put(222, 1070);
        byteToChar.put(223, 1071);
        byteToChar.put(224, 1072);
        byteToChar.put(225, 1073);
        byteToChar.put(226, 1074);
        byteToChar.put(227, 1075);
        byteToChar.put(228, 1076);
        byteToChar.put(229, 1077);
        byteToChar.put(230, 1078);
        byteToChar.put(231, 1079);
        byteToChar.put(232, 1080);
        byteToChar.put(233, 1081);
        byteToChar.put(234, 1082);
        byteToChar.put(235, 1083);
        byteToChar.put(236, 1084);
        byteToChar.put(237, 1085);
        byteToChar.put(238, 1086);
        byteToChar.put(239, 1087);
        byteToChar.put(240, 1088);
        byteToChar.put(241, 1089);
        byteToChar.put(242, 1090);
        byteToChar.put(243, 1091);
        byteToChar.put(244, 1092);
        byteToChar.put(245, 1093);
        byteToChar.put(246, 1094);
        byteToChar.put(247, 1095);
        byteToChar.put(248, 1096);
        byteToChar.put(249, 1097);
        byteToChar.put(250, 1098);
        byteToChar.put(251, 1099);
        byteToChar.put(252, 1100);
        byteToChar.put(253, 1101);
        byteToChar.put(254, 1102);
        byteToChar.put(255, 1103);
        // The inverse is built only after all 256 puts, so it is complete. Each entry swaps its
        // key and value, so byteToChar 200→1048 becomes charToByte 1048→200. If two bytes ever
        // shared a char value, whichever came later in HashMap iteration order would win. Edits to
        // the table must keep the values distinct to keep the inverse exact.
        charToByte = new HashMap<>();
        // entrySet iteration order does not matter while the values stay distinct. Each put adds a
        // new key, so the loop leaves exactly 256 entries.
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }
}
