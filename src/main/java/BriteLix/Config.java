package BriteLix;

/** Settings handed to GameScreen and CharacterSelect; they keep it and read nothing from it yet. */
public final class Config {
}
